/*
 * Starts the Spring Boot server, with JPA repositories scanned from the repository package. Once
 * startup is done, a CommandLineRunner bean seeds the database with two sample builds through
 * LegoBuildRepository.
 */
package com.example.bricklog;

import com.example.bricklog.model.LegoBuild;
import com.example.bricklog.repository.LegoBuildRepository;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@SpringBootApplication
@EnableJpaRepositories(basePackages = "com.example.bricklog.repository")
public class BrickLogApplication {

	public static void main(String[] args) {
		SpringApplication.run(BrickLogApplication.class, args);
		// run returns only after the context has started and the seeding runner has finished, so
		// this line prints after the sample-data message.
		System.out.println("BrickLog Server is running...");
	}

	@Bean
	public CommandLineRunner initDatabase(LegoBuildRepository repository) {
		// Runs once after the application context starts. Each start saves both sample rows again,
		// because nothing checks for existing data.
		return args -> {
			// 初始化一些测试数据
			repository.save(new LegoBuild("Castle", "John Doe", true, "A magnificent medieval castle"));
			repository.save(new LegoBuild("Spaceship", "Jane Smith", false, "A futuristic spacecraft model"));
			System.out.println("Database initialized with sample data.");
		};
	}
}
