// Stand-in for the Weibo SDK (the Weibo app is not here): a part of a message.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
