package upload;

/**
 * Hears of a photo uploaded in a sign-form upload slot (SignExtensionUploadviewHolder): the slot's
 * OCR type (1 ID card, 2 bank card, other values no OCR) and the uploaded picture's URL.
 */
public interface UploadItemHandler {

    void handleUploadItem(int type, String url);
}
