/*
 * Posts multipart forms to the /api/builds/add endpoint of a server started on a random port, then
 * checks the reply, the lego_build rows and the saved image file. After each test, every stored
 * image file and every row with an image path are deleted. Rows without an image, such as the two
 * the count check expects, stay in place.
 */
package com.example.bricklog.controller;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LegoBuildControllerTests {

    /**
     * These fixed bytes are sent as the upload so that the stored file can be compared byte for
     * byte.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @AfterEach
    void removeStoredImages() throws IOException {
        // Files go before rows because the rows are where their paths are read from.
        for (String path : storedImagePaths()) {
            Files.deleteIfExists(Path.of(path));
        }
        jdbc.update("delete from lego_build where image_path is not null");
    }

    @Test
    void addStoresTheImageAndTheBuild() throws IOException {
        ResponseEntity<String> response = post(form("castle.png"));

        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(response.getBody()).isEqualTo("Build added successfully with image.");
        String path = jdbc.queryForObject("select image_path from lego_build where name = 'Tower'", String.class);
        // The stored path is uploads/images/, then 36 hex digits and hyphens, an underscore and
        // the uploaded name. It is relative, so readAllBytes resolves it against the working
        // directory just as the server did.
        assertThat(path).matches("uploads/images/[0-9a-f-]{36}_castle\\.png");
        assertThat(Files.readAllBytes(Path.of(path))).isEqualTo(IMAGE);
    }

    @Test
    void missingFieldAnswers400AndSavesNothing() {
        MultiValueMap<String, Object> form = form("castle.png");
        // With only the image part dropped, the request must be rejected before anything is
        // stored, so the count stays at the two rows that carry no image.
        form.remove("image");

        assertThat(post(form).getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(jdbc.queryForObject("select count(*) from lego_build", Integer.class)).isEqualTo(2);
    }

    @Test
    void directoryPartsOfTheUploadNameAreDropped() {
        // A name with ../ segments is still accepted, but only its last segment, evil.png, appears
        // in the stored path under uploads/images.
        assertThat(post(form("../../evil.png")).getStatusCode()).isEqualTo(HttpStatus.OK);

        assertThat(storedImagePaths()).singleElement().asString().matches("uploads/images/[0-9a-f-]{36}_evil\\.png");
    }

    private List<String> storedImagePaths() {
        // Serves both the cleanup and the path assertions.
        return jdbc.queryForList("select image_path from lego_build where image_path is not null", String.class);
    }

    private static MultiValueMap<String, Object> form(String fileName) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("name", "Tower");
        form.add("builder", "Ann");
        form.add("isKitset", "true");
        form.add("description", "tall");
        // ByteArrayResource has no file name of its own, and the part would be sent without one,
        // so the anonymous subclass supplies the name under test.
        form.add("image", new ByteArrayResource(IMAGE) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        return form;
    }

    private ResponseEntity<String> post(MultiValueMap<String, Object> form) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        // TestRestTemplate returns error statuses as a ResponseEntity instead of throwing, which
        // lets the 400 test read the status.
        return rest.postForEntity("/api/builds/add", new HttpEntity<>(form, headers), String.class);
    }
}
