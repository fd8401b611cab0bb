package com.app.download.ui;

import com.ad.model.AdModel;

/**
 * 位置解析器接口
 */
public interface PositionResolver {

    /**
     * 解析广告位置
     *
     * @param model 广告模型
     * @return 位置
     */
    int resolvePosition(AdModel model);
}
