/* Plain stand-in for the Weibo SDK's UsersAPI: lets the app's code run; no real service. */
package com.sina.weibo.sdk.openapi;

public class UsersAPI {
}
