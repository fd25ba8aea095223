package standin.ocr;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the text recognition service that CropActivity reads a picture's text with, which can't be had here. It
 * hands the picture to Debian's tesseract (packages tesseract-ocr and tesseract-ocr-chi-sim) and gives back the text
 * that it prints.
 */
public final class TextRecognizer {
    private TextRecognizer() {
    }

    /**
     * The text in the picture at imagePath, trimmed; "" when it holds none or recognition fails.
     */
    public static String recognize(String imagePath) {
        try {
            Process process = new ProcessBuilder("tesseract", imagePath, "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return process.waitFor() == 0 ? text.trim() : "";
        } catch (IOException e) {
            return "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }
}
