/*
 * Holds the parsed category API answer; Gson fills the fields by name, so they must match the JSON
 * keys.
 */
package com.dalrilia.model;

import java.util.List;

/**
 * The category API's answer: the list of categories.
 */
public class CateGoryResponse {
    private List<Data> data;

    public List<Data> getData() { return data; }

    /**
     * One tile. category_id is what DashAct sends back when it asks for that category's videos.
     */
    public static class Data {
        private String category_id;
        private String category_name;

        public String getCategory_id() { return category_id; }
        public String getCategory_name() { return category_name; }
    }
}
