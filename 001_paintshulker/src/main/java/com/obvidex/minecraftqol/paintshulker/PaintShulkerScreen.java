/*
 * Implements an editor for painting a PaintPattern draft onto the six faces of the shulker block
 * at pos. On the left, a rotatable 3D preview renders the block with the draft overlaid. On the
 * right are face buttons, a pixel grid for the selected face and a colour palette. Every draw and
 * input handler calls layout() afresh, so hit-testing always uses the same rectangles that were
 * just drawn for the current screen size. Grid clicks and drags write into draft through
 * paintGridPixel. While face focus is on, the preview angles and selectedFace drive each other.
 * Save checks that the block is still present and then passes draft to PaintDesignRepository.
 */
package com.obvidex.minecraftqol.paintshulker;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_2627;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_638;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import org.lwjgl.glfw.GLFW;

public final class PaintShulkerScreen extends class_437 {
    /**
     * FACES and FACE_LABELS are parallel arrays. Index i places a face button at column i % 3 and
     * row i / 3, so the first three entries form the top row of buttons.
     */
    private static final class_2350[] FACES = {class_2350.field_11036, class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039, class_2350.field_11033};
    private static final String[] FACE_LABELS = {"T", "F", "R", "B", "L", "D"};
    private static final int PANEL = 0xFF262626;
    private static final int PANEL_INNER = 0xFF3A3A3A;
    private static final int BLACK = 0xFF080808;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int GOLD = 0xFFFFC43D;
    private static final int MAX_BRUSH_SIZE = 5;

    private final class_638 world;
    private final class_2338 pos;
    private final class_2680 targetState;
    private final class_1767 shulkerColor;
    private final class_2960 shulkerTexture;
    private final PaintPattern draft;
    private final class_2627 previewEntity;

    private class_2350 selectedFace;
    /**
     * Palette index 0 is reserved for erasing: right-click paints it and its tooltip is the erase
     * text. Coloured entries therefore start at 1, which is why the initial selection is one past
     * this constant's method_7789 value.
     */
    private int selectedPaletteIndex = class_1767.field_7952.method_7789() + 1;
    /**
     * Side length of the square brush in grid pixels. adjustBrushSize keeps it between 1 and
     * MAX_BRUSH_SIZE.
     */
    private int brushSize = 1;
    /**
     * These starting angles are the same ones a right-click on the preview restores when face
     * focus is off.
     */
    private float previewYaw = 35.0F;
    private float previewPitch = -24.0F;
    private float previewZoom = 1.0F;
    private boolean faceFocusEnabled = true;
    /**
     * Set only by a left press inside the preview and cleared on release or when face focus is
     * toggled. It lets a drag keep rotating even after the cursor leaves the preview.
     */
    private boolean rotatingPreview;

    public PaintShulkerScreen(
            class_638 world,
            class_2338 pos,
            class_2680 targetState,
            class_1767 shulkerColor,
            class_2350 selectedFace,
            PaintPattern draft
    ) {
        // selectedFace must be assigned before focusSelectedFace runs at the end, and it must not
        // be null, because switching on a null enum throws NullPointerException.
        super(class_2561.method_43471("screen.minecraft_qol_paint_shulker.title"));
        this.world = world;
        this.pos = pos.method_10062();
        this.targetState = targetState;
        this.shulkerColor = shulkerColor;
        this.shulkerTexture = vanillaShulkerTexture(shulkerColor);
        this.selectedFace = selectedFace;
        this.draft = draft;
        // The preview entity is built at a fixed class_2338 constant rather than at pos, so the
        // model is drawn around the origin that renderShulkerPreview's matrix transforms expect.
        this.previewEntity = new class_2627(class_2338.field_10980, targetState);
        focusSelectedFace();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        Layout layout = layout();

        context.method_25294(layout.panelX, layout.panelY, layout.panelX + layout.panelWidth, layout.panelY + layout.panelHeight, BLACK);
        context.method_25294(layout.panelX + 2, layout.panelY + 2, layout.panelX + layout.panelWidth - 2, layout.panelY + layout.panelHeight - 2, PANEL);
        context.method_49601(layout.panelX + 4, layout.panelY + 4, layout.panelWidth - 8, layout.panelHeight - 8, 0xFF6B6B6B);
        context.method_51427(new class_1799(PaintShulkerMod.PAINT_BRUSH), layout.panelX + 10, layout.panelY + 7);
        context.method_27535(field_22793, field_22785, layout.panelX + 31, layout.panelY + 11, WHITE);
        String positionText = pos.method_10263() + "  " + pos.method_10264() + "  " + pos.method_10260();
        // Right-aligns the coordinates by subtracting their measured width from a point 10 pixels
        // inside the panel's right edge.
        context.method_25303(field_22793, positionText, layout.panelX + layout.panelWidth - 10 - field_22793.method_1727(positionText), layout.panelY + 11, 0xFFAAAAAA);

        // Sections draw in this order so that later ones paint over earlier ones. The tooltip is
        // drawn last so it appears above everything.
        renderPreviewFrame(context, layout, mouseX, mouseY, delta);
        renderFaceFocusButton(context, layout, mouseX, mouseY);
        renderBrushSizeButton(context, layout, mouseX, mouseY);
        renderFaceButtons(context, layout, mouseX, mouseY);
        renderPixelGrid(context, layout, mouseX, mouseY);
        renderPalette(context, layout, mouseX, mouseY);

        drawButton(context, layout.clearX, layout.clearY, layout.clearWidth, layout.buttonHeight, class_2561.method_43471("screen.minecraft_qol_paint_shulker.clear_face"), contains(mouseX, mouseY, layout.clearX, layout.clearY, layout.clearWidth, layout.buttonHeight), false);
        drawButton(context, layout.cancelX, layout.actionY, layout.actionWidth, layout.buttonHeight, class_2561.method_43471("screen.minecraft_qol_paint_shulker.cancel"), contains(mouseX, mouseY, layout.cancelX, layout.actionY, layout.actionWidth, layout.buttonHeight), false);
        drawButton(context, layout.saveX, layout.actionY, layout.actionWidth, layout.buttonHeight, class_2561.method_43471("screen.minecraft_qol_paint_shulker.save"), contains(mouseX, mouseY, layout.saveX, layout.actionY, layout.actionWidth, layout.buttonHeight), true);

        class_2561 hint = class_2561.method_43471("screen.minecraft_qol_paint_shulker.pixel_hint");
        // Both hint lines are centred on the panel by measuring the text, and they sit 20 and 10
        // pixels above the action buttons.
        context.method_27535(field_22793, hint, layout.panelX + (layout.panelWidth - field_22793.method_27525(hint)) / 2, layout.actionY - 20, 0xFFB7B7B7);
        class_2561 rotateHint = class_2561.method_43471("screen.minecraft_qol_paint_shulker.rotate_hint");
        context.method_27535(field_22793, rotateHint, layout.panelX + (layout.panelWidth - field_22793.method_27525(rotateHint)) / 2, layout.actionY - 10, 0xFFB7B7B7);

        renderTooltip(context, layout, mouseX, mouseY);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Fills the whole screen with black at alpha 0xA0, which dims whatever is behind the panel
        // without hiding it.
        context.method_25294(0, 0, field_22789, field_22790, 0xA0000000);
    }

    private void renderPreviewFrame(class_332 context, Layout layout, int mouseX, int mouseY, float delta) {
        context.method_25294(layout.previewX - 2, layout.previewY - 2, layout.previewX + layout.previewSize + 2, layout.previewY + layout.previewSize + 2, BLACK);
        context.method_25294(layout.previewX, layout.previewY, layout.previewX + layout.previewSize, layout.previewY + layout.previewSize, PANEL_INNER);
        // The outline turns gold while the cursor is over the preview. This is the same area that
        // accepts rotation drags, resets and scroll zoom.
        context.method_49601(layout.previewX, layout.previewY, layout.previewSize, layout.previewSize, contains(mouseX, mouseY, layout.previewX, layout.previewY, layout.previewSize, layout.previewSize) ? GOLD : 0xFF777777);

        // The model is drawn between these two calls, which take a rectangle inset one pixel
        // inside the outline, so the two calls must stay paired around renderShulkerPreview.
        context.method_44379(layout.previewX + 1, layout.previewY + 1, layout.previewX + layout.previewSize - 1, layout.previewY + layout.previewSize - 1);
        renderShulkerPreview(context, layout, delta);
        context.method_44380();
    }

    private void renderFaceFocusButton(class_332 context, Layout layout, int mouseX, int mouseY) {
        class_2561 state = class_2561.method_43471(faceFocusEnabled ? "screen.minecraft_qol_paint_shulker.on" : "screen.minecraft_qol_paint_shulker.off");
        class_2561 label = class_2561.method_43469("screen.minecraft_qol_paint_shulker.face_focus", state);
        boolean hovered = contains(mouseX, mouseY, layout.focusX, layout.focusY, layout.focusWidth, layout.focusHeight);
        drawButton(context, layout.focusX, layout.focusY, layout.focusWidth, layout.focusHeight, label, hovered, faceFocusEnabled);
    }

    private void renderBrushSizeButton(class_332 context, Layout layout, int mouseX, int mouseY) {
        class_2561 label = class_2561.method_43469("screen.minecraft_qol_paint_shulker.brush_size", brushSize);
        boolean hovered = contains(mouseX, mouseY, layout.brushX, layout.focusY, layout.brushWidth, layout.focusHeight);
        drawButton(context, layout.brushX, layout.focusY, layout.brushWidth, layout.focusHeight, label, hovered, false);
    }

    private void renderShulkerPreview(class_332 context, Layout layout, float delta) {
        // Nothing is drawn if field_22787 is null or no renderer is found for the preview entity,
        // so the frame is left empty instead of throwing.
        if (field_22787 == null) {
            return;
        }

        class_827<class_2627> renderer = field_22787.method_31975().method_3550(previewEntity);
        if (renderer == null) {
            return;
        }

        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        // Moves the origin to the horizontal centre and 55% of the way down the frame, and pushes
        // it forward on the z axis.
        matrices.method_46416(layout.previewX + layout.previewSize / 2.0F, layout.previewY + layout.previewSize * 0.55F, 180.0F);
        // The unit model is scaled to about 63% of the frame. For example, a 132-pixel frame at
        // zoom 1 gives a scale of 83.16, and at the maximum zoom of 1.35 about 112.3. The negative
        // y scale flips the model so it stands upright in screen space.
        float scale = layout.previewSize * 0.63F * previewZoom;
        matrices.method_22905(scale, -scale, scale);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(previewPitch));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(previewYaw));
        // Pitch is applied before yaw. The final half-unit shift puts the model's centre at the
        // pivot, so it turns in place instead of around a corner.
        matrices.method_46416(-0.5F, -0.5F, -0.5F);

        RenderSystem.enableDepthTest();
        class_308.method_24211();
        renderer.method_3569(previewEntity, delta, matrices, context.method_51450(), 15728880, class_4608.field_21444);
        // The overlay is drawn with the same matrices and light value as the model so the painted
        // pixels line up with its faces.
        PaintOverlayRenderer.render(draft, matrices, context.method_51450(), 15728880);
        matrices.method_22909();
        // Finishes the buffered draws before lighting and depth testing are restored. This keeps
        // the preview's settings from leaking into the flat widgets drawn afterwards.
        context.method_51452();
        class_308.method_24210();
        RenderSystem.disableDepthTest();
    }

    private void renderFaceButtons(class_332 context, Layout layout, int mouseX, int mouseY) {
        for (int i = 0; i < FACES.length; i++) {
            int column = i % 3;
            int row = i / 3;
            int x = layout.editorX + column * layout.faceButtonWidth;
            int y = layout.faceY + row * layout.faceButtonHeight;
            // Buttons are drawn and hit-tested one pixel narrower and shorter than their cell,
            // which leaves a one-pixel gap. The same reduced size is used in renderTooltip and
            // method_25402.
            boolean hovered = contains(mouseX, mouseY, x, y, layout.faceButtonWidth - 1, layout.faceButtonHeight - 1);
            drawButton(context, x, y, layout.faceButtonWidth - 1, layout.faceButtonHeight - 1, class_2561.method_43470(FACE_LABELS[i]), hovered, selectedFace == FACES[i]);
        }
    }

    private void renderPixelGrid(class_332 context, Layout layout, int mouseX, int mouseY) {
        context.method_25294(layout.gridX - 2, layout.gridY - 2, layout.gridX + layout.gridSize + 2, layout.gridY + layout.gridSize + 2, BLACK);
        for (int y = 0; y < PaintPattern.FACE_SIZE; y++) {
            for (int x = 0; x < PaintPattern.FACE_SIZE; x++) {
                int color = draft.getArgb(selectedFace, x, y);
                int left = layout.gridX + x * layout.pixelSize;
                int top = layout.gridY + y * layout.pixelSize;
                // An ARGB value of 0 marks an unpainted pixel. For those, the matching texel of
                // the block's own texture is shown instead, so the grid looks like the unpainted
                // face.
                if (color == 0) {
                    drawVanillaShulkerPixel(context, selectedFace, x, y, left, top, layout.pixelSize);
                } else {
                    context.method_25294(left, top, left + layout.pixelSize, top + layout.pixelSize, color);
                }
            }
        }

        // Integer division truncates toward zero. With a pixel size of 5, a cursor 3 pixels left
        // of the grid gives 0 and would look like column 0, so the contains check below is what
        // actually rejects it.
        int hoverX = (mouseX - layout.gridX) / layout.pixelSize;
        int hoverY = (mouseY - layout.gridY) / layout.pixelSize;
        if (contains(mouseX, mouseY, layout.gridX, layout.gridY, layout.gridSize, layout.gridSize) && hoverX >= 0 && hoverX < PaintPattern.FACE_SIZE && hoverY >= 0 && hoverY < PaintPattern.FACE_SIZE) {
            int startX = brushStart(hoverX);
            int startY = brushStart(hoverY);
            // Outlines the whole square that a click would paint, using the same brushStart
            // clamping as paintGridPixel.
            context.method_49601(layout.gridX + startX * layout.pixelSize, layout.gridY + startY * layout.pixelSize, brushSize * layout.pixelSize, brushSize * layout.pixelSize, WHITE);
        }
    }

    private void renderPalette(class_332 context, Layout layout, int mouseX, int mouseY) {
        // The bound is inclusive, so there is one more cell than there are class_1767 values. Cell
        // 0 is the erase swatch and each later index is coloured by PaintPattern.paletteColor.
        // Cells wrap every 9 columns.
        for (int paletteIndex = 0; paletteIndex <= class_1767.values().length; paletteIndex++) {
            int column = paletteIndex % 9;
            int row = paletteIndex / 9;
            int x = layout.paletteX + column * layout.paletteCell;
            int y = layout.paletteY + row * layout.paletteCell;
            // The colour value is combined with 0xFF000000 so the swatch is drawn fully opaque.
            int color = paletteIndex == 0 ? 0xFF242424 : 0xFF000000 | PaintPattern.paletteColor(paletteIndex).method_7787();
            context.method_25294(x, y, x + layout.paletteCell - 1, y + layout.paletteCell - 1, BLACK);
            context.method_25294(x + 1, y + 1, x + layout.paletteCell - 2, y + layout.paletteCell - 2, color);
            if (paletteIndex == 0) {
                // The red horizontal stroke across the dark swatch marks it as the eraser.
                context.method_25292(x + 2, x + layout.paletteCell - 4, y + layout.paletteCell / 2, 0xFFFF5555);
            }
            // The selected swatch gets a gold frame one pixel larger than the cell. The white
            // hover frame is skipped for it.
            if (paletteIndex == selectedPaletteIndex) {
                context.method_49601(x - 1, y - 1, layout.paletteCell + 1, layout.paletteCell + 1, GOLD);
            } else if (contains(mouseX, mouseY, x, y, layout.paletteCell - 1, layout.paletteCell - 1)) {
                context.method_49601(x, y, layout.paletteCell - 1, layout.paletteCell - 1, WHITE);
            }
        }
    }

    private void renderTooltip(class_332 context, Layout layout, int mouseX, int mouseY) {
        // Checks run in order brush button, face buttons, then palette, and only the first match
        // shows a tooltip. The brush tooltip receives brushSize twice as its two format arguments.
        if (contains(mouseX, mouseY, layout.brushX, layout.focusY, layout.brushWidth, layout.focusHeight)) {
            context.method_51438(field_22793, class_2561.method_43469("screen.minecraft_qol_paint_shulker.brush_size_tooltip", brushSize, brushSize), mouseX, mouseY);
            return;
        }

        for (int i = 0; i < FACES.length; i++) {
            int x = layout.editorX + (i % 3) * layout.faceButtonWidth;
            int y = layout.faceY + (i / 3) * layout.faceButtonHeight;
            if (contains(mouseX, mouseY, x, y, layout.faceButtonWidth - 1, layout.faceButtonHeight - 1)) {
                context.method_51438(field_22793, faceName(FACES[i]), mouseX, mouseY);
                return;
            }
        }

        for (int paletteIndex = 0; paletteIndex <= class_1767.values().length; paletteIndex++) {
            int x = layout.paletteX + (paletteIndex % 9) * layout.paletteCell;
            int y = layout.paletteY + (paletteIndex / 9) * layout.paletteCell;
            if (contains(mouseX, mouseY, x, y, layout.paletteCell - 1, layout.paletteCell - 1)) {
                class_2561 tooltip = paletteIndex == 0 ? class_2561.method_43471("screen.minecraft_qol_paint_shulker.erase") : englishColorName(PaintPattern.paletteColor(paletteIndex));
                context.method_51438(field_22793, tooltip, mouseX, mouseY);
                return;
            }
        }
    }

    private void drawButton(class_332 context, int x, int y, int width, int height, class_2561 label, boolean hovered, boolean selected) {
        // Selection takes priority over hover when choosing the fill colour. A selected button
        // also gets a gold top and left edge and gold text.
        int fill = selected ? 0xFF5A4B21 : hovered ? 0xFF7A7A7A : 0xFF5A5A5A;
        context.method_25294(x, y, x + width, y + height, BLACK);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, fill);
        // Light lines on the top and left and dark lines on the bottom and right give the button a
        // raised look.
        context.method_25292(x + 1, x + width - 2, y + 1, selected ? GOLD : 0xFFB8B8B8);
        context.method_25301(x + 1, y + 1, y + height - 2, selected ? GOLD : 0xFFB8B8B8);
        context.method_25292(x + 1, x + width - 1, y + height - 1, 0xFF242424);
        context.method_25301(x + width - 1, y + 1, y + height - 1, 0xFF242424);
        // The label is centred using its measured width and the font height, then nudged down by
        // one pixel.
        context.method_27535(field_22793, label, x + (width - field_22793.method_27525(label)) / 2, y + (height - field_22793.field_2000) / 2 + 1, selected ? GOLD : WHITE);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        Layout layout = layout();
        // Regions are tested in a fixed order and the first hit consumes the click. Only the
        // preview, brush and grid care which button was pressed. Any button toggles focus, picks a
        // face, selects a swatch or presses Clear, Save or Cancel.
        if (contains(mouseX, mouseY, layout.previewX, layout.previewY, layout.previewSize, layout.previewSize)) {
            if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                rotatingPreview = true;
                return true;
            }
            if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
                // Right-click on the preview resets the view. With face focus on, it re-aims at
                // the selected face; otherwise it restores the default angles. Zoom is reset
                // either way.
                if (faceFocusEnabled) {
                    focusSelectedFace();
                } else {
                    previewYaw = 35.0F;
                    previewPitch = -24.0F;
                }
                previewZoom = 1.0F;
                return true;
            }
        }

        if (contains(mouseX, mouseY, layout.focusX, layout.focusY, layout.focusWidth, layout.focusHeight)) {
            faceFocusEnabled = !faceFocusEnabled;
            // Stops any rotation in progress. Turning focus on does not move the camera; it
            // selects whichever face currently points most toward the viewer.
            rotatingPreview = false;
            if (faceFocusEnabled) {
                selectedFace = mostFrontFacingFace();
            }
            return true;
        }

        if (contains(mouseX, mouseY, layout.brushX, layout.focusY, layout.brushWidth, layout.focusHeight) && (button == GLFW.GLFW_MOUSE_BUTTON_LEFT || button == GLFW.GLFW_MOUSE_BUTTON_RIGHT)) {
            // Left-click grows the brush and right-click shrinks it, each by one within the clamp
            // in adjustBrushSize.
            adjustBrushSize(button == GLFW.GLFW_MOUSE_BUTTON_LEFT ? 1 : -1);
            return true;
        }

        for (int i = 0; i < FACES.length; i++) {
            int x = layout.editorX + (i % 3) * layout.faceButtonWidth;
            int y = layout.faceY + (i / 3) * layout.faceButtonHeight;
            if (contains(mouseX, mouseY, x, y, layout.faceButtonWidth - 1, layout.faceButtonHeight - 1)) {
                selectedFace = FACES[i];
                // With focus on, choosing a face button also turns the preview so that face points
                // at the viewer.
                if (faceFocusEnabled) {
                    focusSelectedFace();
                }
                return true;
            }
        }

        // A press on the grid paints immediately. A drag then keeps painting through method_25403.
        if (paintGridPixel(layout, mouseX, mouseY, button)) {
            return true;
        }

        for (int paletteIndex = 0; paletteIndex <= class_1767.values().length; paletteIndex++) {
            int x = layout.paletteX + (paletteIndex % 9) * layout.paletteCell;
            int y = layout.paletteY + (paletteIndex / 9) * layout.paletteCell;
            if (contains(mouseX, mouseY, x, y, layout.paletteCell - 1, layout.paletteCell - 1)) {
                selectedPaletteIndex = paletteIndex;
                return true;
            }
        }

        if (contains(mouseX, mouseY, layout.clearX, layout.clearY, layout.clearWidth, layout.buttonHeight)) {
            // Clears only the face currently being edited.
            draft.clear(selectedFace);
            return true;
        }

        if (contains(mouseX, mouseY, layout.saveX, layout.actionY, layout.actionWidth, layout.buttonHeight)) {
            saveAndClose();
            return true;
        }

        if (contains(mouseX, mouseY, layout.cancelX, layout.actionY, layout.actionWidth, layout.buttonHeight)) {
            // Cancel closes the screen without calling the repository.
            method_25419();
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (rotatingPreview && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // Horizontal drag changes yaw without limit, 1.8 degrees per unit. Vertical drag
            // changes pitch by 1.4 degrees per unit, clamped to ±80. A pitch of ±90 set by
            // focusSelectedFace is therefore pulled back to 80 on the first vertical drag.
            previewYaw += (float) deltaX * 1.8F;
            previewPitch = class_3532.method_15363(previewPitch + (float) deltaY * 1.4F, -80.0F, 80.0F);
            // With focus on, the edited face follows the rotation, so the grid always shows the
            // face most turned toward the viewer.
            if (faceFocusEnabled) {
                selectedFace = mostFrontFacingFace();
            }
            return true;
        }

        // Drags that are not rotating the preview paint wherever the cursor passes over the grid.
        if (paintGridPixel(layout(), mouseX, mouseY, button)) {
            return true;
        }

        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && rotatingPreview) {
            rotatingPreview = false;
            return true;
        }

        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        Layout layout = layout();
        if (contains(mouseX, mouseY, layout.previewX, layout.previewY, layout.previewSize, layout.previewSize)) {
            // Each scroll unit changes zoom by 0.08, clamped between 0.65 and 1.35.
            previewZoom = class_3532.method_15363(previewZoom + (float) verticalAmount * 0.08F, 0.65F, 1.35F);
            return true;
        }

        if (verticalAmount != 0.0D && contains(mouseX, mouseY, layout.brushX, layout.focusY, layout.brushWidth, layout.focusHeight)) {
            // Only the sign of the scroll is used, so a large scroll still changes the brush by
            // exactly one step.
            adjustBrushSize(verticalAmount > 0.0D ? 1 : -1);
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private boolean paintGridPixel(Layout layout, double mouseX, double mouseY, int button) {
        // Only left and right buttons paint, and only while the cursor is inside the grid.
        if ((button != GLFW.GLFW_MOUSE_BUTTON_LEFT && button != GLFW.GLFW_MOUSE_BUTTON_RIGHT) || !contains(mouseX, mouseY, layout.gridX, layout.gridY, layout.gridSize, layout.gridSize)) {
            return false;
        }

        // The offset is cast to int before dividing by pixelSize. The earlier contains check
        // guarantees the offset is non-negative.
        int pixelX = (int) (mouseX - layout.gridX) / layout.pixelSize;
        int pixelY = (int) (mouseY - layout.gridY) / layout.pixelSize;
        if (pixelX < 0 || pixelX >= PaintPattern.FACE_SIZE || pixelY < 0 || pixelY >= PaintPattern.FACE_SIZE) {
            return false;
        }

        int startX = brushStart(pixelX);
        int startY = brushStart(pixelY);
        // Right-click always paints index 0, which erases regardless of the selected swatch.
        int paletteIndex = button == GLFW.GLFW_MOUSE_BUTTON_RIGHT ? 0 : selectedPaletteIndex;
        // Every cell of the brushSize by brushSize square is written. brushStart keeps the whole
        // square inside the face.
        for (int y = startY; y < startY + brushSize; y++) {
            for (int x = startX; x < startX + brushSize; x++) {
                draft.set(selectedFace, x, y, paletteIndex);
            }
        }
        return true;
    }

    private int brushStart(int coordinate) {
        // Centres the brush on the cursor, with even sizes reaching one step further right and
        // down. For example, size 4 at coordinate 5 starts at 4 and covers 4 through 7. The clamp
        // pushes the square back inside the face, so size 3 at coordinate 0 starts at 0 rather
        // than -1.
        return class_3532.method_15340(coordinate - (brushSize - 1) / 2, 0, PaintPattern.FACE_SIZE - brushSize);
    }

    private void adjustBrushSize(int amount) {
        brushSize = class_3532.method_15340(brushSize + amount, 1, MAX_BRUSH_SIZE);
    }

    private void saveAndClose() {
        // Checks the world again at save time. If the block at pos is no longer a class_2480, the
        // draft is not stored, a warning is logged, and the screen still closes.
        if (!(world.method_8320(pos).method_26204() instanceof class_2480)) {
            PaintShulkerMod.LOGGER.warn("{} Did not save at {} because the shulker is gone", PaintShulkerMod.LOG_PREFIX, pos.method_23854());
            method_25419();
            return;
        }

        boolean saved = PaintDesignRepository.getInstance().store(world, pos, shulkerColor, draft);
        // The info line is logged only when store reports success, but the screen closes either
        // way.
        if (saved) {
            PaintShulkerMod.LOGGER.info("{} Saved {} painted pixel(s) at {}", PaintShulkerMod.LOG_PREFIX, draft.paintedPixelCount(), pos.method_23854());
        }
        method_25419();
    }

    private void drawVanillaShulkerPixel(class_332 context, class_2350 face, int x, int y, int left, int top, int size) {
        // The switch both chooses a texture column and handles the two faces taken from a single
        // texture region. For those two it draws immediately and yields -1 to skip the side-face
        // code. The bottom face reads rows from V 43 upward, so its image is flipped vertically.
        int textureU = switch (face) {
            case field_11036 -> {
                drawTexturePixel(context, 16 + x, y, left, top, size);
                yield -1;
            }
            case field_11033 -> {
                drawTexturePixel(context, 32 + x, 43 - y, left, top, size);
                yield -1;
            }
            case field_11039 -> x;
            case field_11035 -> 16 + x;
            case field_11034 -> 32 + x;
            case field_11043 -> 48 + x;
            default -> throw new IllegalStateException("Unexpected shulker face: " + face);
        };

        if (textureU < 0) {
            return;
        }

        // Side faces take their lower rows from the base and their upper rows from the lid.
        if (y >= 8) {
            // In rows 8 through 11 both texels are drawn, base first and lid second, so the lid is
            // drawn over the base. For example, row 10 draws V 46 and then V 26.
            drawTexturePixel(context, textureU, 36 + y, left, top, size);
        }
        if (y < 12) {
            drawTexturePixel(context, textureU, 16 + y, left, top, size);
        }
    }

    private void drawTexturePixel(class_332 context, int textureU, int textureV, int left, int top, int size) {
        // Draws a single texel at (textureU, textureV) stretched over a size by size square, with
        // the texture sheet treated as 64 by 64.
        context.method_25293(shulkerTexture, left, top, size, size, textureU, textureV, 1, 1, 64, 64);
    }

    private static class_2960 vanillaShulkerTexture(class_1767 color) {
        // A null colour and field_7945 both use the plain shulker texture. Any other colour
        // appends its method_7792 name after an underscore.
        String textureName = color == null || color == class_1767.field_7945 ? "shulker" : "shulker_" + color.method_7792();
        return class_2960.method_60655("minecraft", "textures/entity/shulker/" + textureName + ".png");
    }

    private static class_2561 faceName(class_2350 face) {
        return class_2561.method_43471("screen.minecraft_qol_paint_shulker.face." + face.method_15434());
    }

    private static class_2561 englishColorName(class_1767 color) {
        StringBuilder label = new StringBuilder();
        // Splits the colour name on underscores and capitalises the first letter of each word, so
        // a name like light_blue becomes Light Blue.
        for (String word : color.method_7792().split("_")) {
            if (!label.isEmpty()) {
                label.append(' ');
            }
            label.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(label.toString());
    }

    private void focusSelectedFace() {
        // Aims the preview straight at the selected face: pitch ±90 for the two faces on the
        // vertical axis, and yaw 90, -90 or 180 for three of the side faces. Any other face gets 0
        // from the defaults. mostFrontFacingFace maps each of these angles back to the same face.
        previewPitch = switch (selectedFace) {
            case field_11036 -> 90.0F;
            case field_11033 -> -90.0F;
            default -> 0.0F;
        };
        previewYaw = switch (selectedFace) {
            case field_11039 -> 90.0F;
            case field_11034 -> -90.0F;
            case field_11043 -> 180.0F;
            default -> 0.0F;
        };
    }

    private class_2350 mostFrontFacingFace() {
        float yaw = (float) Math.toRadians(previewYaw);
        float pitch = (float) Math.toRadians(previewPitch);
        float sinYaw = class_3532.method_15374(yaw);
        float cosYaw = class_3532.method_15362(yaw);
        float sinPitch = class_3532.method_15374(pitch);
        float cosPitch = class_3532.method_15362(pitch);

        // Each score is the dot product of a face's direction with the viewing direction, and the
        // highest score wins. For example, yaw 0 and pitch 0 give field_11035 a score of 1 while
        // every other face scores 0 or -1. Starting with field_11035's own score and using a
        // strict comparison means ties keep the earlier face.
        class_2350 front = class_2350.field_11035;
        float bestScore = cosPitch * cosYaw;
        for (class_2350 face : FACES) {
            float score = switch (face) {
                case field_11036 -> sinPitch;
                case field_11033 -> -sinPitch;
                case field_11039 -> cosPitch * sinYaw;
                case field_11035 -> cosPitch * cosYaw;
                case field_11034 -> -cosPitch * sinYaw;
                case field_11043 -> -cosPitch * cosYaw;
            };
            if (score > bestScore) {
                bestScore = score;
                front = face;
            }
        }
        return front;
    }

    private Layout layout() {
        // The panel is at most 520 by 250 and always leaves a 5-pixel margin on each side, and it
        // is centred on the screen.
        int panelWidth = Math.min(520, field_22789 - 10);
        int panelHeight = Math.min(250, field_22790 - 10);
        int panelX = (field_22789 - panelWidth) / 2;
        int panelY = (field_22790 - panelHeight) / 2;

        int contentTop = panelY + 30;
        // Grid pixels shrink as the panel gets shorter but always stay between 4 and 7 screen
        // pixels.
        int pixelSize = class_3532.method_15340((panelHeight - 149) / PaintPattern.FACE_SIZE, 4, 7);
        int gridSize = pixelSize * PaintPattern.FACE_SIZE;
        int paletteCell = 12;
        int editorWidth = paletteCell * 9;
        // With a full 520 by 250 panel, the preview is min(132, 172, 372) = 132. The preview plus
        // the 24-pixel gap plus the 108-pixel editor then forms a 264-pixel group, centred 128
        // pixels in from the panel's left edge.
        int previewSize = Math.min(132, Math.min(panelHeight - 78, panelWidth - editorWidth - 40));
        int groupWidth = previewSize + 24 + editorWidth;
        int groupX = panelX + (panelWidth - groupWidth) / 2;

        int previewX = groupX;
        int previewY = contentTop;
        int editorX = groupX + previewSize + 24;

        int topButtonY = contentTop;
        int topButtonGap = 2;
        int focusWidth = 62;
        int focusX = editorX;
        int focusY = topButtonY;
        int focusHeight = 16;
        int brushX = focusX + focusWidth + topButtonGap;
        // The brush button takes the editor width that remains after the focus button and the gap.
        // At the fixed sizes this is 108 - 62 - 2 = 44 pixels.
        int brushWidth = editorWidth - focusWidth - topButtonGap;

        int faceButtonWidth = editorWidth / 3;
        int faceButtonHeight = 15;
        int faceY = topButtonY + focusHeight + 3;
        int gridX = editorX + (editorWidth - gridSize) / 2;
        // The grid starts below the two rows of face buttons. The palette starts 5 pixels below
        // the grid and is aligned with the editor's left edge.
        int gridY = faceY + faceButtonHeight * 2 + 3;
        int paletteY = gridY + gridSize + 5;

        int buttonHeight = 17;
        int actionWidth = 78;
        int actionY = panelY + panelHeight - buttonHeight - 7;
        // Save is right-aligned 9 pixels inside the panel, with Cancel 5 pixels to its left. Clear
        // is centred under the preview and is at most 100 pixels wide.
        int saveX = panelX + panelWidth - actionWidth - 9;
        int cancelX = saveX - actionWidth - 5;
        int clearWidth = Math.min(previewSize, 100);
        int clearX = previewX + (previewSize - clearWidth) / 2;
        int clearY = previewY + previewSize + 4;

        return new Layout(panelX, panelY, panelWidth, panelHeight, previewX, previewY, previewSize, editorX, focusX, focusY, focusWidth, focusHeight, brushX, brushWidth, faceY, faceButtonWidth, faceButtonHeight, gridX, gridY, gridSize, pixelSize, editorX, paletteY, paletteCell, clearX, clearY, clearWidth, buttonHeight, cancelX, saveX, actionY, actionWidth);
    }

    private static boolean contains(double mouseX, double mouseY, int x, int y, int width, int height) {
        // The rectangle includes its left and top edges but excludes its right and bottom edges,
        // so adjacent cells never both match the same point.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Holds every rectangle that layout() computes, so drawing and input handling read identical
     * coordinates. paletteX is filled from editorX.
     */
    private record Layout(
            int panelX,
            int panelY,
            int panelWidth,
            int panelHeight,
            int previewX,
            int previewY,
            int previewSize,
            int editorX,
            int focusX,
            int focusY,
            int focusWidth,
            int focusHeight,
            int brushX,
            int brushWidth,
            int faceY,
            int faceButtonWidth,
            int faceButtonHeight,
            int gridX,
            int gridY,
            int gridSize,
            int pixelSize,
            int paletteX,
            int paletteY,
            int paletteCell,
            int clearX,
            int clearY,
            int clearWidth,
            int buttonHeight,
            int cancelX,
            int saveX,
            int actionY,
            int actionWidth
    ) {
    }
}
