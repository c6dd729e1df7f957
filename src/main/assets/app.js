// The routing script of index.html and guide_index.html. Each page sets, before loading this file,
//   var pageConfig = { home: "<page for an empty or unknown route>", myTrip: "<page backMyTrip() shows>" };

// Native code calls the functions below with webview.loadUrl("javascript:...").
// One shell passes refresh({type:addCallBack,...}) with the name unquoted, so it must exist.
var addCallBack = "addCallBack";
var current = "";

function put(id, text) {
  var el = document.getElementById(id);
  if (el) { el.textContent = text; }
}
function setUserID(uid) { put("userID", uid ? String(uid) : "未登录"); }
function messageCnt(n) { put("messageCnt", String(n)); }
function setSelectTime(start, days) { put("selectTime", start + "，共" + days + "天"); }
function setSelectPerson(a, b) { put("selectPerson", a + " / " + b); }
function regionCallback(countryID, countryName, cityID, cityName) {
  put("region", countryName + "（" + countryID + "） " + cityName + "（" + cityID + "）");
}
function planConditionCallBack(country, days, title, countryName) {
  put("planCondition", [country, days, title, countryName].join("，"));
}
function hotLocalCallBack(cityID, name) { put("hotLocal", name + "（" + cityID + "）"); }
function refresh(x) {
  if (x && typeof x === "object") {
    put("refresh", "新行程 planID=" + x.planID + "，createUserID=" + x.createUserID + "（" + x.type + "）");
  } else {
    put("refresh", "refresh(" + x + ") " + new Date().toLocaleTimeString());
  }
}
function backMyTrip() { put("backMyTrip", "已回到我的行程"); show(pageConfig.myTrip, {}); }

// The JS bridge the screens add as "control".
function toast() {
  var msg = "当前页面：" + current;
  if (window.control && window.control.toastMessage) { window.control.toastMessage(msg); } else { put("toast", msg); }
}
function sum() {
  var msg = "合计：¥" + (2680 + 200);
  if (window.control && window.control.onSumResult) { window.control.onSumResult(msg); } else { put("toast", msg); }
}

// Routes look like "#!/name?key=value&..."; a number glued to the name is taken as the userID.
function parseHash() {
  var h = location.hash.replace(/^#!?\/?/, "");
  var q = h.indexOf("?");
  if (q < 0) { q = h.indexOf("&"); }
  var name = q < 0 ? h : h.substring(0, q);
  var params = {};
  var parts = q < 0 ? [] : h.substring(q + 1).split("&");
  for (var i = 0; i < parts.length; i++) {
    var kv = parts[i].split("=");
    if (kv[0]) {
      var v = kv.slice(1).join("=");
      try { v = decodeURIComponent(v); } catch (e) {}
      params[kv[0]] = v;
    }
  }
  return { name: name, params: params };
}

function pages() { return document.querySelectorAll(".page"); }

function findPage(name) {
  var all = pages(), best = null, bestLen = 0;
  for (var i = 0; i < all.length; i++) {
    var routes = all[i].getAttribute("data-routes").split(" ");
    for (var j = 0; j < routes.length; j++) {
      var r = routes[j];
      if (r === name) { return { page: all[i], rest: "" }; }
      if (r && name.indexOf(r) === 0 && r.length > bestLen) { best = all[i]; bestLen = r.length; }
    }
  }
  return best ? { page: best, rest: name.substring(bestLen) } : null;
}

function show(name, params) {
  var found = findPage(name) || findPage(pageConfig.home);
  if (found.rest && /^[0-9]+$/.test(found.rest) && !params.userID) { params.userID = found.rest; }
  var all = pages();
  for (var i = 0; i < all.length; i++) { all[i].style.display = all[i] === found.page ? "block" : "none"; }
  current = name || pageConfig.home;
  put("route", current);
  var list = [];
  for (var k in params) { list.push(k + "=" + params[k]); }
  put("params", list.length ? list.join("，") : "无");
  if (params.userID && params.userID !== "0") { setUserID(params.userID); }
}

function go(name) {
  show(name, {});
  try { history.replaceState(null, "", "#!/" + name); } catch (e) {}
  window.scrollTo(0, 0);
}

window.onhashchange = function () { var r = parseHash(); show(r.name, r.params); };
window.onload = function () { var r = parseHash(); show(r.name, r.params); };
