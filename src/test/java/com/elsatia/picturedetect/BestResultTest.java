/*
 * Checks that two detections in a row keep the better result. The high-contrast stripes set the
 * saved FaceScore setting and the store record; both URLs must be fetchable and the record must
 * carry the expected ANDROID_ID. The second picture's two close colours score lower. It leaves the
 * score and face URL unchanged and only adds a second art URL after a $.
 */
package com.elsatia.picturedetect;

import static com.elsatia.picturedetect.FaceScoreTest.detect;
import static com.elsatia.picturedetect.FaceScoreTest.score;
import static com.elsatia.picturedetect.FaceScoreTest.stripes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.elsatia.picturedetect.model.FaceScoreModel;
import com.elsatia.picturedetect.util.CommonUtil;

import java.io.IOException;

import org.junit.Test;

public class BestResultTest extends Harness {
    /**
     * The saved best result is stored as JSON in the FaceScore setting.
     */
    private FaceScoreModel stored() {
        return JSON.parseObject(CommonUtil.getPreferencesSetting("FaceScore"), FaceScoreModel.class);
    }

    /**
     * Same query shape as KVApiUtil.queryBeautyFace for page 1 of size 20: the first result is the
     * record with the top score.
     */
    private FaceScoreModel inStore() {
        return JSON.parseObject(http("GET", "/1/classes/BeautyFace?order=-score&limit=20&skip=0", null))
                .getJSONArray("results").getObject(0, FaceScoreModel.class);
    }

    @Test
    public void bestResultIsKeptAndSharedToTheStore() throws IOException {
        int best = score(detect(stripes(FaceScoreTest.Black, FaceScoreTest.White)));
        FaceScoreModel first = stored();
        assertEquals(best + "", first.score);
        // Expects the ANDROID_ID that the test environment reports.
        assertEquals("0123456789abcdef", first.androidID);
        assertTrue(first.faceName.length() > 0);
        // The stored URLs are absolute; cutting off the server's base URL leaves the path that
        // http fetches.
        assertTrue(http("GET", first.faceUrl.substring(server.baseUrl().length()), null).length() > 0);
        assertTrue(http("GET", first.faceArtUrls.substring(server.baseUrl().length()), null).length() > 0);
        // The store post is enqueued without waiting, so the test polls until the store holds the
        // same art URLs.
        waitUntil(() -> first.faceArtUrls.equals(inStore().faceArtUrls));

        int lower = score(detect(stripes(0xFF787878, 0xFF878787)));
        assertTrue(lower < best);
        FaceScoreModel second = stored();
        assertEquals(best + "", second.score);
        assertEquals(first.faceUrl, second.faceUrl);
        // Splits the art URLs on the $ separator; $ is escaped because split takes a regex.
        String[] arts = second.faceArtUrls.split("\\$");
        assertEquals(first.faceArtUrls, arts[0]);
        // The second art URL must differ from the first, so the lower-scoring picture's art was
        // also uploaded.
        assertNotEquals(arts[0], arts[1]);
        waitUntil(() -> second.faceArtUrls.equals(inStore().faceArtUrls));
    }
}
