/*
 * Holds the parsed category video answer; DashAct shows data only when success is 1.
 */
package com.dalrilia.model;

import java.util.List;

/**
 * A category's videos; success is 1 when the request was answered.
 */
public class LanWiseVideoModel {
    private int success;
    private List<VideoModels> data;

    public int getSuccess() { return success; }
    public List<VideoModels> getData() { return data; }
}
