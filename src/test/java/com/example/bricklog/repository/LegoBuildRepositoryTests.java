/*
 * Checks the derived finders against the seeded rows. Each does a case-insensitive substring match
 * on name, on builder, or on either. The combined finder takes two separate terms, so "castle"
 * matches Castle by name and "smith" matches Spaceship through its builder, while terms matching
 * nothing give an empty list.
 */
package com.example.bricklog.repository;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class LegoBuildRepositoryTests {

    @Autowired
    private LegoBuildRepository repository;

    @Test
    void findersMatchPartsOfNameOrBuilderIgnoringCase() {
        assertThat(repository.findByNameContainingIgnoreCase("cAsT")).extracting("name").containsExactly("Castle");
        assertThat(repository.findByBuilderContainingIgnoreCase("smith")).extracting("builder").containsExactly("Jane Smith");
        assertThat(repository.findByNameContainingIgnoreCaseOrBuilderContainingIgnoreCase("castle", "smith"))
                .extracting("name").containsExactlyInAnyOrder("Castle", "Spaceship");
        assertThat(repository.findByNameContainingIgnoreCaseOrBuilderContainingIgnoreCase("tower", "nobody")).isEmpty();
    }
}
