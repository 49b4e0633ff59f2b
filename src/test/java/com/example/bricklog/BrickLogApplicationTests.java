/*
 * Boots the full Spring context and checks that the repository then holds exactly two builds,
 * Castle by John Doe and Spaceship by Jane Smith, in any order, so startup is expected to seed
 * them.
 */
package com.example.bricklog;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.example.bricklog.repository.LegoBuildRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class BrickLogApplicationTests {

	@Autowired
	private LegoBuildRepository repository;

	@Test
	void startSeedsTheTwoSampleBuilds() {
		// extracting reads the two entity fields by name into tuples.
		assertThat(repository.findAll())
				.extracting("name", "builder")
				.containsExactlyInAnyOrder(tuple("Castle", "John Doe"), tuple("Spaceship", "Jane Smith"));
	}
}
