package com.velratro.tmc.common.interfaces;

/**
 * 可选的出差申请单: 单号, 日期, 事由
 */
public interface IApplyChose {

    String getNo();

    String getDate();

    String getReason();
}
