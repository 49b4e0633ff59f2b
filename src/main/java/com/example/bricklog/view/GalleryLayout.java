/*
 * JavaFX pane that shows builds in two ways, a grid of image cards and a text list, switched by
 * two toggle buttons along the top. The constructor builds both views once with fixed sample
 * content and keeps them in fields. The toggle group's listener records the choice in isGridView
 * and has toggleLayout put the matching view in the center region.
 */
package com.example.bricklog.view;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class GalleryLayout extends BorderPane {

    private final GridPane gridView;
    private final ListView<String> listView;
    private boolean isGridView;

    public GalleryLayout() {
        // 创建切换布局的工具栏
        ToggleGroup toggleGroup = new ToggleGroup();
        ToggleButton gridButton = new ToggleButton("Grid");
        ToggleButton listButton = new ToggleButton("List");
        gridButton.setToggleGroup(toggleGroup);
        listButton.setToggleGroup(toggleGroup);
        gridButton.setSelected(true); // 默认选中 Grid

        // 工具栏布局
        HBox toggleBox = new HBox(gridButton, listButton);
        toggleBox.setSpacing(10);
        toggleBox.setPadding(new Insets(10));
        setTop(toggleBox);

        // 创建 Grid 和 List 布局
        gridView = createGridView();
        listView = createListView();

        isGridView = true; // 初始为 Grid 布局
        setCenter(gridView); // 默认显示 Grid

        toggleGroup.selectedToggleProperty().addListener((observable, oldValue, newValue) -> {
            // If the selected button is clicked again, the group is left with no selection and
            // newValue is null. Neither branch then runs, and the current view stays.
            if (newValue == gridButton) {
                isGridView = true;
                toggleLayout(isGridView);
            } else if (newValue == listButton) {
                isGridView = false;
                toggleLayout(isGridView);
            }
        });
    }

    private GridPane createGridView() {
        GridPane grid = new GridPane();
        grid.setPadding(new Insets(10));
        grid.setHgap(10);
        grid.setVgap(10);

        String[] buildTypes = {"Kitset", "MoC", "Kitset", "MoC"};
        String[] imageUrls = {"path/to/image1.jpg", "path/to/image2.jpg", "path/to/image3.jpg", "path/to/image4.jpg"};

        for (int i = 0; i < buildTypes.length; i++) {
            VBox vbox = new VBox();
            // A string without a scheme is looked up as a classpath resource, so these relative
            // paths must exist on the classpath.
            ImageView imageView = new ImageView(new Image(imageUrls[i]));
            imageView.setFitWidth(150);
            imageView.setFitHeight(150);
            // With the ratio kept, each image fits inside a 150 by 150 box: a 300x200 picture
            // shows as 150x100.
            imageView.setPreserveRatio(true);
            vbox.getChildren().addAll(imageView, new Label(buildTypes[i]));
            // Three columns: i % 3 picks the column and i / 3 the row, so items 0 to 2 fill row 0
            // and item 3 goes to column 0 of row 1.
            grid.add(vbox, i % 3, i / 3); // 3 columns layout
        }
        return grid;
    }

    private ListView<String> createListView() {
        ListView<String> list = new ListView<>();
        String[] details = {
                "Build 1: Builder Name, 100 Pieces, 20x30x10 cm, Kitset",
                "Build 2: Builder Name, 150 Pieces, 25x35x15 cm, MoC"
        };
        list.getItems().addAll(details);
        return list;
    }

    /**
     * setCenter replaces whichever view is shown. The hidden one stays in its field with its
     * state, so switching back shows it unchanged.
     */
    private void toggleLayout(boolean isGrid) {
        if (isGrid) {
            System.out.println("Current layout: Grid View");
            setCenter(gridView);
        } else {
            System.out.println("Current layout: List View");
            setCenter(listView);
        }
    }
}
