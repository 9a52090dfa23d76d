/*
 * Issues and checks login tokens. createToken gives the user a new user_key, caches the user under
 * that key and signs a JWT holding the key, id and name. getToken verifies a JWT and loads the
 * cached user by its user_key. verifyToken extends the cache entry when it nears expiry. The JWT
 * carries no expiry claim, so a login lasts only as long as its cache entry.
 */
package com.torneto.framework.core.utils;

import com.torneto.framework.core.config.properties.CoreProperties;
import com.torneto.framework.core.enums.CacheType;
import com.torneto.framework.core.logic.token.AuthToken;
import com.torneto.framework.core.logic.user.AuthUser;
import com.torneto.framework.core.utils.uuid.IdUtils;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

/**
 * 令牌工具类：令牌为 HS512 JWT（密钥 core-settings.token-secret），登录用户按 user_key 缓存
 */
public class TokenUtils {

    public static final String AUTHORIZATION = "Authorization";

    public static final String PREFIX = "Bearer ";

    public static final String USER_KEY = "user_key";

    public static final String USER_ID = "user_id";

    public static final String USERNAME = "username";

    /** 登录有效分钟数 */
    public static final long EXPIRE_MINUTES = 720;

    /** 剩余不足该分钟数时续期 */
    public static final long REFRESH_MINUTES = 120;

    /**
     * 当前请求 Authorization 头中的令牌，去掉 Bearer 前缀
     */
    public static String getTokenValue() {
        HttpServletRequest request = ServletUtils.getRequest();
        String token = request == null ? null : request.getHeader(AUTHORIZATION);
        // A header without the prefix is returned whole. A missing header, or no current request,
        // gives null.
        if (token != null && token.startsWith(PREFIX)) {
            token = token.substring(PREFIX.length());
        }
        return token;
    }

    /**
     * 缓存登录用户并返回令牌
     */
    public static String createToken(AuthUser user) {
        // The key must be set before refreshToken, which builds the cache key from it. The user
        // itself is cached as the AuthToken.
        user.setUserKey(IdUtils.fastUUID());
        refreshToken(user);
        Map<String, Object> claims = new HashMap<>();
        claims.put(USER_KEY, user.getUserKey());
        claims.put(USER_ID, user.getUserId());
        claims.put(USERNAME, user.getUsername());
        return Jwts.builder().setClaims(claims).signWith(key(), SignatureAlgorithm.HS512).compact();
    }

    /**
     * 校验签名并读取令牌的声明，令牌无效时抛出 JwtException
     */
    public static Claims parseToken(String token) {
        return Jwts.parserBuilder().setSigningKey(key()).build().parseClaimsJws(token).getBody();
    }

    /**
     * 令牌对应的缓存登录用户，令牌无效或登录已失效时为 null
     */
    public static AuthToken getToken(String token) {
        try {
            // Any runtime failure gives null, the same result as an expired login. This includes a
            // bad signature, an unset secret and a cache error.
            String userKey = parseToken(token).get(USER_KEY, String.class);
            return CacheUtils.getCacheObject(CacheUtils.getCacheKey(CacheType.LOGIN_TOKEN, userKey));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 剩余有效期不足 REFRESH_MINUTES 时续期
     */
    public static void verifyToken(AuthToken token) {
        // With 100 minutes left, 100 <= 120, so the entry is rewritten for a fresh 720 minutes.
        // With 300 minutes left, nothing is written.
        if (token.getExpireTime() - System.currentTimeMillis() <= TimeUnit.MINUTES.toMillis(REFRESH_MINUTES)) {
            refreshToken(token);
        }
    }

    private static void refreshToken(AuthToken token) {
        // expireTime and the cache TTL both come from the same 720 minutes (12 hours), so they
        // expire together.
        token.setExpireTime(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(EXPIRE_MINUTES));
        CacheUtils.setCacheObject(CacheUtils.getCacheKey(CacheType.LOGIN_TOKEN, token.getUserKey()), token, EXPIRE_MINUTES, TimeUnit.MINUTES);
    }

    private static Key key() {
        // The key is built from the secret's UTF-8 bytes on every call. Tokens signed with a
        // different secret fail parseToken.
        String secret = CoreProperties.getInstance().getTokenSecret();
        if (StringUtils.isEmpty(secret)) {
            throw new IllegalStateException("core-settings.token-secret is not set");
        }
        return Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
    }
}
