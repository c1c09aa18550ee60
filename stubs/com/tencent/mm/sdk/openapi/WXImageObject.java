// Stand-in for the WeChat SDK's WXImageObject (not served by any registry): a shared image file.
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	public String imagePath;
}
