package com.galratix.lib.kpi.entity;

/**
 * Kpiエンティティのインターフェース。
 *
 */
public interface KpiEntity {

}
