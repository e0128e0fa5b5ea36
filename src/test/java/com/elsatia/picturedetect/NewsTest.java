/*
 * Drives the hub's news tab against the test server. The first test loads a 20-article page,
 * survives a failed load-more, appends a second page, refreshes back to page one and opens an
 * article as a view intent. The second test first serves an empty article array, then stops the
 * server, and checks the state view's empty and retry texts.
 */
package com.elsatia.picturedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.elsatia.picturedetect.model.NewsModel;
import com.elsatia.picturedetect.ui.MoreActivity;
import com.github.nukc.stateview.StateView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;

public class NewsTest extends Harness {
    /**
     * Counts only NewsModel items, so the header and footer rows never add to the count.
     */
    private static int count(ListView list) {
        return items(list, NewsModel.class).size();
    }

    /**
     * Returns the hub, not a tab: the news list is found on the hub once the news button has
     * inflated it.
     */
    private static Activity newsTab() {
        Activity hub = Robolectric.buildActivity(MoreActivity.class).setup().get();
        hub.findViewById(R.id.button_more_news).performClick();
        waitUntil(() -> hub.findViewById(R.id.listview_news_content) != null);
        return hub;
    }

    @Test
    public void newsPagesAndOpensAnArticle() {
        Activity hub = newsTab();
        ListView list = hub.findViewById(R.id.listview_news_content);
        waitUntil(() -> count(list) == 20);
        // The first article sits at adapter position 1, after the header that items leaves out.
        NewsModel first = (NewsModel) list.getAdapter().getItem(1);
        assertEquals("夏天护肤的五个小习惯", first.getStitle());
        // The thumbnail is expected under the test server's base URL, not a fixed host.
        assertEquals(server.baseUrl() + "/data/news2.png", first.getThumbnail());

        // A failed load-more leaves the next one asking for page 2 again.
        failLoadMore(list);

        // The second page holds 5 articles, so 20 + 5 = 25.
        loadMore(list);
        waitUntil(() -> count(list) == 25);
        // A refresh replaces the list with page one rather than appending, so the count drops back
        // to 20.
        RankTest.pullDown(list);
        waitUntil(() -> count(list) == 20);

        list.getAdapter().getView(1, null, list).performClick();
        Intent article = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        assertEquals("https://news.example.com/wx/1", article.getDataString());
        assertTrue(events().containsAll(List.of("Action_NewsTab", "Action_NewsDetail")));
    }

    @Test
    public void emptyCategoryAndStoppedServerShowTheirStates() throws IOException {
        // The new server reads its articles from a temp file holding an empty JSON array, on a
        // fresh port that the property must follow.
        server.stop();
        File empty = File.createTempFile("articles", ".json");
        Files.writeString(empty.toPath(), "[]");
        server = new StandInServer(0, empty.getPath());
        System.setProperty("picturedetect.server", server.baseUrl());
        StateView emptyState = RankTest.find(newsTab().findViewById(R.id.listview_news_content).getRootView(), StateView.class);
        waitUntil(() -> emptyState.isShown() && emptyState.getText().toString().equals("暂无数据"));

        // With no server behind the property, the next hub's load fails and shows the retry text.
        server.stop();
        Activity hub = newsTab();
        waitUntil(() -> texts(hub.getWindow().getDecorView()).contains("加载失败，点击重试"));
    }
}
