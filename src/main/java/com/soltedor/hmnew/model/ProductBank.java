package com.soltedor.hmnew.model;

public class ProductBank implements java.io.Serializable {
}
