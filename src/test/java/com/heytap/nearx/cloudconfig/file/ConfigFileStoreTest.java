/*
 * Checks how ConfigFileStore turns a ConfigTrace into query responses and file notifications.
 * Error trace states map straight to a status response with no items. A state of 0 reads the
 * folder at the trace path, where TapManifest gives the version and contents, and each content
 * file is looked up as its config id plus "_v" plus that version. A missing folder and an empty
 * folder each give one default response. A listener is told when a config is loaded and again when
 * a change names its id.
 */
package com.heytap.nearx.cloudconfig.file;

import static org.junit.Assert.assertEquals;

import com.heytap.nearx.cloudconfig.bean.ConfigItem;
import com.heytap.nearx.cloudconfig.bean.ConfigResponse;
import com.heytap.nearx.cloudconfig.bean.ConfigStatus;
import com.heytap.nearx.cloudconfig.bean.ConfigTrace;
import com.heytap.nearx.cloudconfig.bean.QueryParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigFileStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every trace here uses config id "ads" and version 7; only the path, state and status differ
     * between tests.
     */
    private static ConfigTrace trace(String path, int state, int status) {
        return new ConfigTrace("ads", path, 7, state, status);
    }

    @Test
    public void traceStatesGiveTheirStatusResponses() throws Exception {
        // State -8 keeps version 7 in the response, while -3 and -2 replace it with -2 and -3. The
        // last argument is 2 for state -2 and 1 for the other two, and all three have no items and
        // a false loaded flag.
        assertEquals(new ConfigResponse("ads", 7, List.of(), null, false, 1),
                new ConfigFileStore(trace("", -8, 0)).queryConfigs(new QueryParams()).get(0));
        assertEquals(new ConfigResponse("ads", -2, List.of(), null, false, 1),
                new ConfigFileStore(trace("", -3, 0)).queryConfigs(new QueryParams()).get(0));
        assertEquals(new ConfigResponse("ads", -3, List.of(), null, false, 2),
                new ConfigFileStore(trace("", -2, 0)).queryConfigs(new QueryParams()).get(0));
    }

    @Test
    public void folderWithManifestGivesTheLoadedResponseWithEachContentsPath() throws Exception {
        File dir = folder.newFolder("ads");
        // The manifest declares version 3 and three contents, but only banner and splash get
        // files, so video is expected with a null path.
        Files.write(new File(dir, "TapManifest").toPath(), ("{\"configId\":\"ads\",\"version\":3,"
                + "\"configContents\":[{\"configId\":\"banner\"},{\"configId\":\"splash\"},{\"configId\":\"video\"}]}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "banner_v3").toPath(), "b".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "splash_v3").toPath(), "s".getBytes(StandardCharsets.UTF_8));

        List<ConfigResponse> responses = new ConfigFileStore(trace(dir.getPath(), 0, 0)).queryConfigs(new QueryParams());
        // Found files are reported by absolute path in manifest order, with the loaded flag true
        // and a last argument of 0.
        assertEquals(List.of(new ConfigResponse("ads", 3, List.of(
                new ConfigItem("banner", new File(dir, "banner_v3").getAbsolutePath()),
                new ConfigItem("splash", new File(dir, "splash_v3").getAbsolutePath()),
                new ConfigItem("video", null)), null, true, 0)), responses);

        // A path that does not exist and a folder with no manifest both give a list holding one
        // default ConfigResponse.
        List<ConfigResponse> none = new ConfigFileStore(trace(new File(dir, "gone").getPath(), 0, 0))
                .queryConfigs(new QueryParams());
        assertEquals(List.of(new ConfigResponse()), none);
        assertEquals(none, new ConfigFileStore(trace(folder.newFolder("empty").getPath(), 0, 0))
                .queryConfigs(new QueryParams()));
    }

    @Test
    public void listenerHearsOfALoadedConfigAndOfChanges() throws Exception {
        File dir = folder.newFolder("ads");
        // With status LOADED and an existing folder, the store notifies a listener as soon as it
        // is set, passing the config id and the folder itself.
        ConfigTrace trace = trace(dir.getPath(), 0, ConfigStatus.LOADED);
        ConfigFileStore store = new ConfigFileStore(trace);
        List<String> heard = new ArrayList<>();
        store.setFileListener((id, file) -> {
            heard.add(id + " " + file.getName());
            return null;
        });
        assertEquals(List.of("ads ads"), heard);

        File next = folder.newFolder("ads2");
        // Moving the trace path before the change events shows that the store rereads the trace
        // instead of keeping the first folder.
        trace.setConfigPath(next.getPath());
        // The change for another config id adds nothing; only the one for "ads" adds an entry,
        // which now names ads2.
        store.onConfigChanged("other", 0, "m");
        store.onConfigChanged("ads", 0, "m");
        assertEquals(List.of("ads ads", "ads ads2"), heard);
    }
}
