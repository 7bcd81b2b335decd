/*
 * Holds the parsed trending answer, with the same success and data shape as LanWiseVideoModel.
 */
package com.dalrilia.model;

import java.util.List;

/**
 * The trending videos; success is 1 when the request was answered.
 */
public class TrendingModel {
    private int success;
    private List<VideoModels> data;

    public int getSuccess() { return success; }
    public List<VideoModels> getData() { return data; }
}
