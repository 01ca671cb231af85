/*
 * Builds the featured-service detail address from an article id.
 */
package com.zalveza.jiayubiology.utils;

public class UrlUtil {

    /**
     * 构造特色服务详情链接
     * @param id 文章ID
     * @return 特色服务详情链接
     */
    public static String buildFeaturedServiceDetailUrl(int id) {
        // For example, id 42 gives the path app/article/service-detail?id=42.
        String path = "app/article/service-detail?id=" + id;
        return "http://app.example/" + path;
    }
}
