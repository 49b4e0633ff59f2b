/*
 * Handles a multipart POST to /api/builds/add. It writes the uploaded image to disk, then saves a
 * LegoBuild record that stores the image's path. addLegoBuild calls saveImageFile before it builds
 * the entity. If storing the image throws, the exception propagates and no database row is
 * written.
 */
package com.example.bricklog.controller;

import com.example.bricklog.model.LegoBuild;
import com.example.bricklog.repository.LegoBuildRepository;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/api/builds")
public class LegoBuildController {

    /**
     * Relative to the process working directory. The trailing slash matters because file paths are
     * built by string concatenation below.
     */
    private static final String IMAGE_DIRECTORY = "uploads/images/";

    @Autowired
    private LegoBuildRepository legoBuildRepository;

    // 添加 LEGO 构建并保存图片
    @PostMapping("/add")
    public ResponseEntity<?> addLegoBuild(
            @RequestParam("name") String name,
            @RequestParam("builder") String builder,
            @RequestParam("isKitset") boolean isKitset,
            @RequestParam("description") String description,
            @RequestParam("image") MultipartFile image) {

        // 保存图片并获得路径
        String filePath = saveImageFile(image);

        // 创建新的 LegoBuild 实例
        LegoBuild legoBuild = new LegoBuild(name, builder, isKitset, description);
        // The stored value is the same relative string returned by saveImageFile, for example
        // "uploads/images/<uuid>_castle.png", not an absolute path.
        legoBuild.setImagePath(filePath);

        // 保存到数据库
        legoBuildRepository.save(legoBuild);
        return new ResponseEntity<>("Build added successfully with image.", HttpStatus.OK);
    }

    // 保存图片辅助方法
    private String saveImageFile(MultipartFile image) {
        try {
            // 确保文件目录存在
            Path directoryPath = Paths.get(IMAGE_DIRECTORY);
            // Only the first upload, or an upload after the folder is removed, creates it;
            // createDirectories also creates the missing parent "uploads".
            if (!Files.exists(directoryPath)) {
                Files.createDirectories(directoryPath);  // 创建目录
            }

            // 获取文件名并保存到指定路径（去掉客户端提供的目录部分，并加上唯一前缀避免覆盖已有文件）
            String originalFilename = image.getOriginalFilename();
            // getName keeps only the last path segment, so a client name like "a/b/castle.png"
            // becomes "castle.png". A null name becomes empty.
            String baseName = originalFilename == null ? "" : new File(originalFilename).getName();
            // An empty base name falls back to a bare UUID. Otherwise the random UUID prefix keeps
            // two uploads named "castle.png" from replacing each other.
            String fileName = baseName.isEmpty()
                    ? UUID.randomUUID().toString()
                    : UUID.randomUUID() + "_" + baseName;
            String filePath = IMAGE_DIRECTORY + fileName;
            File file = new File(filePath);
            image.transferTo(file.toPath());

            return filePath;  // 返回保存的文件路径
        } catch (IOException e) {
            // Wrapped in an unchecked exception so the handler needs no throws clause; the
            // original IOException is kept as the cause.
            throw new RuntimeException("Failed to store image file", e);
        }
    }
}
