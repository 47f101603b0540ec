package com.velratro.tmc.plane.bean;

import java.util.List;

/**
 * 机票差旅标准；chailvcontent 为 PolicyContent 列表的 JSON 文本
 */
public class PlaneNewPolicyBean {
    private String chailvcontent;
    private List<PolicyContent> policycontent;

    public String getChailvcontent() {
        return chailvcontent;
    }

    public void setPolicycontent(List<PolicyContent> policycontent) {
        this.policycontent = policycontent;
    }

    // 一条差旅规则，由 MUtils 按 chailvcontent 判断
    public static class PolicyContent {
    }
}
