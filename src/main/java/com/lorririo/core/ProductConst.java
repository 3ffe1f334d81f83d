/*
 * Holds product-wide constants; the two shard limits size the shard lookup arrays in AgentConfig
 * and ClientConfig.
 */
package com.lorririo.core;

public class ProductConst {

    public static final String PRODUCT_NAME = "lorriRio";
    public static final String PRODUCT_COPYRIGHT = "Copyright (c) 2008 Example Ltd";
    public static final String PRODUCT_VERSION = "1.0.1-alpha";

    public static final int MAX_VIRTUAL_SHARDS = 1024;
    public static final int MAX_PHYSICAL_SHARDS = 32;

}
