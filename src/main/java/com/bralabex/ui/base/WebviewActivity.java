package com.bralabex.ui.base;

/**
 * 网页：与 WebviewOutUrlActivity 相同（extras "title"、"url"；空标题隐藏标题栏；
 * travel://setMapPos.do 返回地址和经纬度）
 */
public class WebviewActivity extends WebviewOutUrlActivity {
}
