/*
 * Boots a servlet application with MockMvc and checks the security setup: paths in
 * security.anonymous.urls open without login, other paths need HTTP Basic login for a user whose
 * password is stored as a BCrypt hash, and logout answers with JSON. The test application is both
 * its own security configurer and controller; it hands each configure step to SecurityLogicUtils
 * before adding its own rules.
 */
package com.torneto.framework.spring.security;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.torneto.framework.spring.core.annotation.EnableSpringCore;
import com.torneto.framework.spring.security.annotation.EnableSpringSecurity;
import com.torneto.framework.spring.security.handle.SimpleLogoutSuccessHandler;
import com.torneto.framework.spring.security.util.SecurityLogicUtils;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.provisioning.InMemoryUserDetailsManager;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest(properties = "security.anonymous.urls=/open/**")
@AutoConfigureMockMvc
class SpringSecurityTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableSpringCore
    @EnableSpringSecurity
    @RestController
    static class App extends WebSecurityConfigurerAdapter {

        @Bean
        UserDetailsService applicationUsers() {
            // A single in-memory user tom with role USER, whose password is kept only as a BCrypt
            // hash of secret.
            return new InMemoryUserDetailsManager(User.withUsername("tom")
                    .password(new BCryptPasswordEncoder().encode("secret")).roles("USER").build());
        }

        @Override
        protected void configure(AuthenticationManagerBuilder auth) {
            // The correct-password check below passes only if the setup made here compares with
            // BCrypt against that hash.
            SecurityLogicUtils.configureAuthenticationManagerBuilder(auth);
        }

        @Override
        protected void configure(HttpSecurity http) throws Exception {
            // Runs before anyRequest().authenticated(), because Spring Security refuses request
            // matchers added after anyRequest.
            SecurityLogicUtils.configureHttpSecurity(http);
            // CSRF is off so the POST to /logout works without a token; HTTP Basic makes requests
            // without valid credentials answer 401 rather than redirect.
            http.authorizeRequests().anyRequest().authenticated().and().httpBasic().and().csrf().disable()
                    .logout().logoutSuccessHandler(new SimpleLogoutSuccessHandler());
        }

        /**
         * Both paths reach the same handler, so any difference in response comes from security
         * alone.
         */
        @GetMapping({ "/open/hello", "/private/hello" })
        String hello() {
            return "hello";
        }
    }

    @Autowired
    private MockMvc mockMvc;

    @Test
    void anonymousUrlsOpenOthersNeedBcryptLoginAndLogoutAnswersJson() throws Exception {
        mockMvc.perform(get("/open/hello")).andExpect(status().isOk());
        // Missing and wrong credentials both give 401; only the right password reaches the
        // handler.
        mockMvc.perform(get("/private/hello")).andExpect(status().isUnauthorized());
        mockMvc.perform(get("/private/hello").with(httpBasic("tom", "wrong"))).andExpect(status().isUnauthorized());
        mockMvc.perform(get("/private/hello").with(httpBasic("tom", "secret"))).andExpect(status().isOk());
        // The handler set above answers with JSON carrying code 200 and the expected message
        // instead of the usual redirect.
        mockMvc.perform(post("/logout")).andExpect(status().isOk()).andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.msg").value("\u9000\u51fa\u6210\u529f"));
    }
}
