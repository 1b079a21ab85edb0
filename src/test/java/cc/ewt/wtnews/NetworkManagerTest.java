package cc.ewt.wtnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cc.ewt.wtnews.model.Result;
import cc.ewt.wtnews.network.INetworkManager;
import cc.ewt.wtnews.network.NetworkManagerFactory;

import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import stubs.NewsStub;

public class NetworkManagerTest extends StubTestBase {

	private INetworkManager manager;

	@Before
	public void getManager() {
		manager = NetworkManagerFactory.getDefautNetworkManager();
	}

	private static <T> T await(AtomicReference<T> answer) {
		waitFor(() -> answer.get() != null);
		return answer.get();
	}

	@Test
	public void stringJsonAndObjectRequestsReachTheServer() throws Exception {
		// one manager, and one request queue, for the whole app
		assertSame(manager, MyApplication.getDefaultNetworkManager());
		AtomicReference<String> text = new AtomicReference<>();
		manager.getWithString(APIContent.NEWSURL + "1&pagesize=1", text::set);
		assertTrue(await(text).contains("城市地铁新线开通（1）"));

		AtomicReference<JSONObject> json = new AtomicReference<>();
		manager.getWithJSON(APIContent.TOPNEWSURL + "1&pagesize=4", json::set);
		assertEquals(4, await(json).getJSONArray("data").length());

		AtomicReference<Result> result = new AtomicReference<>();
		manager.getWithObject(APIContent.NEWSURL + "2&pagesize=20", result::set, Result.class);
		assertTrue(await(result).isSuccess());
		assertEquals(5, com.alibaba.fastjson.JSON.parseArray(result.get().getData()).size());

		AtomicReference<Result> posted = new AtomicReference<>();
		manager.postWithObject(APIContent.FEEDBACKURL, Collections.singletonMap("content", "好"), posted::set, Result.class);
		assertTrue(await(posted).isSuccess());
		assertTrue(NewsStub.REQUESTS.contains("/api/feedback/Add"));
		assertEquals("好", NewsStub.FEEDBACK.get(NewsStub.FEEDBACK.size() - 1).get("content"));

		AtomicReference<Result> put = new AtomicReference<>();
		manager.putWithObject(APIContent.TOPNEWSURL + "1&pagesize=1", Collections.singletonMap("content", "改"), put::set, Result.class);
		assertTrue(await(put).isSuccess());
	}

	@Test
	public void failuresReachTheErrorListener() {
		AtomicReference<VolleyError> error = new AtomicReference<>();
		manager.getWithObject(APIContent.NEWSDETAIL + "none", response -> { }, error::set, Result.class);
		assertEquals(404, await(error).networkResponse.statusCode);

		// an answer that is no JSON object fails in parsing
		AtomicReference<VolleyError> unparsed = new AtomicReference<>();
		manager.postWithObject(APIContent.NEWSDETAIL + "1001", null, response -> { }, unparsed::set, Result.class);
		assertNotNull(await(unparsed));
	}
}
