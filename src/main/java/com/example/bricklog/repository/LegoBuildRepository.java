/*
 * Spring Data JPA repository for LegoBuild entities keyed by Long. Each finder is derived from its
 * method name and does case-insensitive substring matching on name, builder, or either one.
 */
package com.example.bricklog.repository;

import com.example.bricklog.model.LegoBuild;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface LegoBuildRepository extends JpaRepository<LegoBuild, Long> {

    // 查询方法示例
    List<LegoBuild> findByBuilderContainingIgnoreCase(String builder);
    List<LegoBuild> findByNameContainingIgnoreCase(String name);

    // 组合查询，按名称或构建者搜索
    List<LegoBuild> findByNameContainingIgnoreCaseOrBuilderContainingIgnoreCase(String name, String builder);
}
