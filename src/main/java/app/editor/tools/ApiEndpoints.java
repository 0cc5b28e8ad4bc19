package app.editor.tools;

import shared.BaseDimension;

/**
 * Endpoints of the AI image generator (AiImageGenerateListener): baseUrl followed by the tool's
 * path ("text-to-image"). The base is the AI API's, from the server setting (see BaseDimension).
 */
public final class ApiEndpoints {
    public final String baseUrl = BaseDimension.SERVER_URL;
}
