// Stand-in for the WeChat SDK's SendAuth (not served by any registry): the sign-in request and
// its answer, which carries the one-time code (token) and the request's state.
package com.tencent.mm.sdk.openapi;

public final class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public int getType() {
			return 1;
		}
	}

	public static class Resp extends BaseResp {
		public String token;
		public String state;
	}
}
