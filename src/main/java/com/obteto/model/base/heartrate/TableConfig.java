/*
 * Holds the name of the table the processed heart-rate rows are stored in.
 */
package com.obteto.model.base.heartrate;

/**
 * Table names of the heart-rate model.
 */
public class TableConfig {
    public static final String TABLE_HEART_RATE_MODEL_PROCESSED = "heart_rate_model_table_processed";
}
