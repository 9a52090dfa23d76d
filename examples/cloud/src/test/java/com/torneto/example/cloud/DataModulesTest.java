/*
 * Integration tests of the data modules: dictionary translation by @DictTrans and @DictSerialize,
 * data-scope SQL on the user list, and the XSS request filter. Items returns the same kind of Item
 * wrapped in each result shape the translation aspect has to look into, and the tests compare the
 * filled label fields. Data scope is checked two ways: end to end, by logging in as each sample
 * user and reading /user/list, and directly on the mapper with a login user set by hand.
 */
package com.torneto.example.cloud;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.JsonPath;
import com.torneto.example.cloud.domain.SysUser;
import com.torneto.example.cloud.mapper.SysUserMapper;
import com.torneto.framework.core.domain.R;
import com.torneto.framework.core.logic.user.AuthUser;
import com.torneto.framework.core.utils.ContextUtils;
import com.torneto.framework.core.web.domain.AjaxResult;
import com.torneto.framework.core.web.page.TableDataInfo;
import com.torneto.framework.spring.datadict.annotation.DictLabel;
import com.torneto.framework.spring.datadict.annotation.DictSerialize;
import com.torneto.framework.spring.datadict.annotation.DictTrans;
import com.torneto.framework.spring.xss.config.SpringXssAutoConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Import;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
@Import(DataModulesTest.Items.class)
class DataModulesTest {

    public static class Item {
        @DictLabel("sys_notice_type")
        private String type;
        private String typeName;
        /**
         * targetField sends the label into label instead of otherName. With code 2 the label is
         * Announcement.
         */
        @DictLabel(value = "sys_notice_type", targetField = "label")
        private String other;
        private String label;
        /**
         * No dictionary type is given, so untypedName stays null even though untyped holds 1.
         */
        @DictLabel
        private String untyped;
        private String untypedName;
        @DictSerialize("sys_notice_status")
        private String status;
        /**
         * targetSuffix makes the serialized key stateText. Code 9 has no entry, so the key is
         * written with null.
         */
        @DictSerialize(value = "sys_notice_status", targetSuffix = "Text")
        private String state;
        /**
         * targetField names the JSON key closed. With code 1 the output is closed: Closed, and no
         * goneName key is asserted.
         */
        @DictSerialize(value = "sys_notice_status", targetField = "closed")
        private String gone;

        /**
         * Only type and other vary between instances. The other codes are fixed, so every instance
         * serializes the same way.
         */
        Item(String type, String other) {
            this.type = type;
            this.other = other;
            this.untyped = "1";
            this.status = "0";
            this.state = "9";
            this.gone = "1";
        }

        public String getType() { return type; }
        public String getTypeName() { return typeName; }
        public void setTypeName(String typeName) { this.typeName = typeName; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public String getUntypedName() { return untypedName; }
        public void setUntypedName(String untypedName) { this.untypedName = untypedName; }
        public String getStatus() { return status; }
        public String getState() { return state; }
        public String getGone() { return gone; }
    }

    @Component
    public static class Items {
        @DictTrans public AjaxResult ajaxBean() { return AjaxResult.success().put("data", new Item("1", "2")); }
        @DictTrans public AjaxResult ajaxList() { return AjaxResult.success().put("data", Arrays.asList(new Item("1", "2"))); }
        @DictTrans public R<Item> r() { return R.ok(new Item("1", "2"), null); }
        @DictTrans public TableDataInfo table() {
            TableDataInfo table = new TableDataInfo();
            table.setRows(Arrays.asList(new Item("1", "2")));
            return table;
        }
        /**
         * A PageHelper Page is itself a list, so the aspect reaches the item by walking the page's
         * elements.
         */
        @DictTrans public com.github.pagehelper.Page<Item> page() {
            com.github.pagehelper.Page<Item> page = new com.github.pagehelper.Page<>();
            page.add(new Item("1", "2"));
            return page;
        }
        /**
         * IPage is an interface, so a Mockito mock supplies the records the aspect walks.
         */
        @DictTrans public IPage<Item> iPage() {
            @SuppressWarnings("unchecked")
            IPage<Item> page = Mockito.mock(IPage.class);
            Mockito.when(page.getRecords()).thenReturn(Arrays.asList(new Item("1", "2")));
            return page;
        }
        /**
         * The second item has an empty type and other code 7. Neither is found in the dictionary,
         * which shows that unknown codes leave the targets null.
         */
        @DictTrans public List<Item> collection() { return Arrays.asList(new Item("1", "2"), new Item("", "7")); }
        @DictTrans public Item bean() { return new Item("1", "2"); }
    }

    @Autowired
    MockMvc mockMvc;

    @Autowired
    Items items;

    @Autowired
    ObjectMapper objectMapper;

    @Autowired
    SysUserMapper userMapper;

    @Test
    void dictTransFillsLabelsInEveryResultShape() {
        // Each entry digs the Item out of one result shape, so the loop below fails if the aspect
        // misses any shape.
        List<Item> translated = Arrays.asList((Item) items.ajaxBean().get("data"), ((List<Item>) items.ajaxList().get("data")).get(0),
                items.r().getData(), (Item) items.table().getRows().get(0), items.page().get(0), items.iPage().getRecords().get(0),
                items.collection().get(0), items.bean());
        for (Item item : translated) {
            assertEquals("Notice", item.getTypeName());
            assertEquals("Announcement", item.getLabel());
            // Repeats in every shape the rule that a @DictLabel with no dictionary fills nothing.
            assertNull(item.getUntypedName());
        }
        Item unknown = items.collection().get(1);
        assertNull(unknown.getTypeName());
        assertNull(unknown.getLabel());
    }

    @Test
    void dictSerializeWritesTheLabelBesideTheValue() throws Exception {
        String json = objectMapper.writeValueAsString(new Item("1", "2"));
        // Default naming adds statusName, and status 0 maps to Normal. Each label key comes right
        // after its value in the JSON.
        assertThat(json).contains("\"status\":\"0\",\"statusName\":\"Normal\"", "\"state\":\"9\",\"stateText\":null", "\"gone\":\"1\",\"closed\":\"Closed\"");
    }

    /**
     * Logs in as username and reads /user/list with that token. Only the userName of each row is
     * returned, in row order.
     */
    List<String> scopedUserNames(String username) throws Exception {
        String body = mockMvc.perform(post("/login").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"" + username + "\",\"password\":\"123456\"}")).andReturn().getResponse().getContentAsString();
        String list = mockMvc.perform(get("/user/list").header("Authorization", "Bearer " + JsonPath.read(body, "$.token")))
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(list, "$.data[*].userName");
    }

    @Test
    void dataScopeLimitsTheRowsByRole() throws Exception {
        List<String> all = Arrays.asList("admin", "alice", "bob", "carol", "dave", "erin");
        // admin and erin see all six users; alice and carol see three users each; bob sees only
        // himself. The expected lists follow from the roles and departments of the sample data.
        assertEquals(all, scopedUserNames("admin"));
        assertEquals(all, scopedUserNames("erin"));
        assertEquals(Arrays.asList("alice", "bob", "erin"), scopedUserNames("alice"));
        assertEquals(Arrays.asList("bob"), scopedUserNames("bob"));
        assertEquals(Arrays.asList("alice", "carol", "erin"), scopedUserNames("carol"));

        Function<List<SysUser>, List<String>> names = users -> users.stream().map(SysUser::getUserName).collect(Collectors.toList());
        SysUser query = new SysUser();
        // A leftover condition that would match nothing. The Plus aspect replaces it, so with no
        // login user the call returns all rows and leaves an empty string.
        query.getParams().put("dataScope", " AND 1 = 0");
        assertEquals(all, names.apply(userMapper.selectUserListPlus(query)));
        assertEquals("", query.getParams().get("dataScope"));
        SysUser dave = new SysUser();
        dave.setUserId(5L);
        AuthUser login = new AuthUser();
        login.setUser(dave);
        // Sets, on this thread, a login user that carries only user id 5. The Plus aspect then
        // narrows the rows to dave alone and writes a condition starting with AND (.
        ContextUtils.setLoginUser(login);
        try {
            assertEquals(Collections.singletonList("dave"), names.apply(userMapper.selectUserListPlus(query)));
            assertThat((String) query.getParams().get("dataScope")).startsWith(" AND (");
        } finally {
            // Clears the thread-bound context so later tests on this thread do not run as this
            // user.
            ContextUtils.remove();
        }
    }

    @Test
    void xssFilterCleansParametersAndJsonUnlessExcludedOrOff() throws Exception {
        // Form parameters are cleaned: the tags and the script with its content are removed,
        // leaving hi.
        mockMvc.perform(post("/log/echo").param("message", "<b>hi</b><script>alert(1)</script>")).andExpect(jsonPath("$.msg").value("hi"));
        String notice = "{\"title\":\"<img src=x onerror=alert(1)>News\",\"content\":\"<p>a &amp; b</p>\",\"noticeType\":\"2\",\"status\":\"1\"}";
        // JSON bodies are cleaned as well. The img tag is dropped, and &amp; comes back as &. The
        // dictionary labels are still added to the answer.
        mockMvc.perform(post("/notice").contentType(MediaType.APPLICATION_JSON).content(notice))
                .andExpect(jsonPath("$.data.title").value("News")).andExpect(jsonPath("$.data.content").value("a & b"))
                .andExpect(jsonPath("$.data.noticeTypeName").value("Announcement")).andExpect(jsonPath("$.data.statusName").value("Closed"));
        // /notice/raw is excluded from the filter, so the content keeps its HTML and entity
        // unchanged.
        mockMvc.perform(post("/notice/raw").contentType(MediaType.APPLICATION_JSON).content(notice))
                .andExpect(jsonPath("$.data.content").value("<p>a &amp; b</p>"));
        // With xss.enabled=false, the auto-configuration registers no filter registration bean at
        // all.
        new WebApplicationContextRunner().withUserConfiguration(SpringXssAutoConfiguration.class).withPropertyValues("xss.enabled=false")
                .run(context -> assertThat(context).doesNotHaveBean(FilterRegistrationBean.class));
    }
}
