package us.renbenix.mix.modules.watermark.model.utils;

import android.graphics.Picture;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

/**
 * Reads an SVG watermark and records it as a Picture (parsing and drawing by AndroidSVG).
 */
public class SVGParser {

    /**
     * Parses the stream and draws the document at its own size times {@code scale}.
     * With a {@code searchColor} given, the shapes are filled with {@code replaceColor}.
     */
    public static Result getSVGFromInputStream(InputStream in, Integer searchColor, int replaceColor, float scale)
            throws SVGParseException {
        SVG svg = SVG.getFromInputStream(in);
        float width = svg.getDocumentWidth();
        float height = svg.getDocumentHeight();
        if ((width <= 0 || height <= 0) && svg.getDocumentViewBox() != null) {
            width = svg.getDocumentViewBox().width();
            height = svg.getDocumentViewBox().height();
        }
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));
        Picture picture;
        if (searchColor == null) {
            picture = svg.renderToPicture(w, h);
        } else {
            com.caverock.androidsvg.RenderOptions options = new com.caverock.androidsvg.RenderOptions()
                    .css(String.format("* { fill: #%06X; }", replaceColor & 0xFFFFFF));
            picture = svg.renderToPicture(w, h, options);
        }
        return new Result(picture);
    }

    /** A parsed SVG drawn as a picture. */
    public static class Result {
        private final Picture picture;

        Result(Picture picture) {
            this.picture = picture;
        }

        public Picture getPicture() {
            return picture;
        }
    }
}
