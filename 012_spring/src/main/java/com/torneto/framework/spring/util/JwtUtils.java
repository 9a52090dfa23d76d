/*
 * Signs a JWT with HS512 and reports the outcome as a Result instead of throwing. An empty secret,
 * or any error from building or keying the token, comes back as a fail result. On success the
 * result carries the compact token.
 */
package com.torneto.framework.spring.util;

import com.torneto.lang.Result;
import com.torneto.lang.result.ApiResult;
import com.torneto.lang.util.StringUtils;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * JWT 工具类
 */
public class JwtUtils {

    /**
     * HS512 签名；密钥为空或不足 64 字节时返回失败结果
     */
    public static Result<String> signWithHS512(String secret, String id, String subject, String issuer, long issuedAt, long expiration) {
        // Checked first, so an empty secret gets a clear message instead of a key error.
        if (StringUtils.isEmpty(secret)) {
            return ApiResult.fail("未配置令牌密钥！");
        }
        try {
            // issuedAt and expiration are epoch milliseconds wrapped in Date. The secret's UTF-8
            // bytes become the HMAC key, and a key too short for HS512 throws here, which the
            // catch turns into a fail result.
            String token = Jwts.builder().setId(id).setSubject(subject).setIssuer(issuer)
                    .setIssuedAt(new Date(issuedAt)).setExpiration(new Date(expiration))
                    .signWith(Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8)), SignatureAlgorithm.HS512)
                    .compact();
            return ApiResult.ok(token);
        } catch (Exception e) {
            return ApiResult.fail(e.getMessage());
        }
    }
}
