/*
 * Calls the real Retrofit client's template endpoint against the shared local server and checks
 * the first category and its first item as parsed. The request the server recorded shows the call
 * really reached it.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;

import java.util.List;

import localserver.LocalServer;

import org.junit.Test;

import retrofit2.Response;

public class ApiServiceLocalServerTest {

    @Test
    public void templatesComeFromTheLocalServer() throws Exception {
        // Returns the running server, whose base() the item's image URL is then checked against.
        LocalServer server = LocalServer.startShared();

        Response<List<TemplateCategoryModel>> response =
                ApiClient.getClient().create(ApiService.class).getTemplates().execute();

        assertTrue(response.isSuccessful());
        TemplateCategoryModel birthday = response.body().get(0);
        assertEquals("birthday", birthday.getCode());
        TemplateModel balloons = birthday.getItems().get(0);
        assertEquals("bd_1", balloons.code);
        // "image_url" lands in imageUrl, and points back at the local server
        assertTrue(balloons.imageUrl.startsWith(server.base()));
        assertNotNull(server.lastRequest("/api/templates"));
    }
}
