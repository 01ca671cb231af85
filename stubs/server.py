# Stand-in for the app's own HTTP API (network/Api.java), which can't be had here: a small working server.
"""Run: python3 stubs/server.py [port]   (or PORT=... ; default 127.0.0.1:8360, HOST=... to change the address)

Every API call is POST /<endpoint> with {"Auth": {time, token, user_identity}, "Request": {...}} and is
answered {"code", "msg", "data"}: 200 success, 400/401 failure (msg is shown to the user), 1002 when a
non-empty user_identity is not a live session. State (accounts, sessions, SMS codes, collections,
feedback) lives in memory; catalogue data comes from data.json next to this file. SMS codes are printed
to stdout. GET serves /article/<id>, /app/article/service-detail?id=<n>, /protocol.html, /privacy.html,
/img/<rrggbb>[-WxH].png (plain colour images) and /uploads/<file> (uploaded avatars).
"""
import base64, hashlib, html, itertools, json, os, re, secrets, struct, sys, tempfile, threading, time, traceback, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

SECRET = "YOUR_API_SECRET"  # the secret RequestBodyCreator signs with
HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
ARTICLES = {a["id"]: a for a in DATA["articles"]}
CATEGORIES = {c["id"]: c for c in DATA["categories"]}
SERVICES = {str(s["id"]): s for s in DATA["service"]}
UPLOADS = tempfile.mkdtemp(prefix="jiayu-stub-uploads-")
PORT = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("PORT", "8360"))
PHONE = re.compile(r"^1\d{10}$")
THIRD_TYPES = {"1": "qq", "2": "wechat", "3": "weibo"}  # third_type / type values: "1" QQ, "2" WeChat, "3" Weibo
THIRD_NAMES = {"1": "QQ", "2": "微信", "3": "微博"}

LOCK = threading.RLock()
users, sessions, thirds, vcodes = {}, {}, {}, {}  # uid->user, identity->uid, (type,id)->uid, (mobile,type)->code
collections, collected_delta, feedbacks = {}, {}, []  # uid->[record], article id->extra collections, [entry]
SEQ = itertools.count(1)

def log(msg):
    print(time.strftime("%H:%M:%S ") + msg, flush=True)

class ApiError(Exception):
    def __init__(self, msg, code=400):
        super().__init__(msg)
        self.msg, self.code = msg, code

def fail_if(condition, msg, code=400):
    if condition:
        raise ApiError(msg, code)

def md5(s):
    return hashlib.md5(s.encode("utf-8")).hexdigest()

def check_pw(pw, stored):
    return bool(stored) and pw == stored

def check_new_password(pw):
    fail_if(not pw, "请输入密码")
    fail_if(not 6 <= len(pw) <= 20, "密码长度需为6-20位")

def sub_base(value, base):
    if isinstance(value, str):
        return value.replace("{base}", base)
    if isinstance(value, list):
        return [sub_base(v, base) for v in value]
    if isinstance(value, dict):
        return {k: sub_base(v, base) for k, v in value.items()}
    return value

def page_args(r):
    try:
        number, size = int(r.get("page_number") or 1), int(r.get("page_size") or 10)
    except ValueError:
        raise ApiError("分页参数错误")
    fail_if(number < 1 or size < 1, "分页参数错误")
    size = min(size, 50)
    return (number - 1) * size, number * size

# ---- users, sessions, third-party bindings ----

def user_info(u):
    return {"nickname": u["nickname"], "avatar": u["avatar"], "mobile": u["phone"]}

def new_user(login_name="", phone="", password="", nickname=""):
    u = {"id": next(SEQ), "login_name": login_name, "phone": phone, "password": password,
         "nickname": nickname, "avatar": "", "thirds": {}, "identity": ""}
    users[u["id"]] = u
    return u

def drop_user(u):
    for t, tid in u["thirds"].items():
        thirds.pop((t, tid), None)
    sessions.pop(u["identity"], None)
    collections.pop(u["id"], None)
    users.pop(u["id"], None)

def name_taken(name):
    return any(name in (u["login_name"], u["phone"]) for u in users.values() if name)

def find_by_name(name):
    return next((u for u in users.values() if name and name in (u["login_name"], u["phone"])), None)

def find_by_phone(phone):
    return next((u for u in users.values() if phone and u["phone"] == phone), None)

def new_session(u):
    """A new identity for the user; the previous one stops working (that device gets 1002)."""
    sessions.pop(u["identity"], None)
    u["identity"] = secrets.token_hex(16)
    sessions[u["identity"]] = u["id"]
    return {"user_identity": u["identity"], "userInfo": user_info(u)}

def valid_third(ttype, tid):
    fail_if(ttype not in THIRD_TYPES, "不支持的第三方账号类型")
    fail_if(not tid, "第三方账号ID为空")

def check_third(ttype, tid, u=None):
    """Validates a third-party account for binding to u; returns its current owner if that can be replaced."""
    valid_third(ttype, tid)
    owner = users.get(thirds.get((ttype, tid)))
    fail_if(owner is not None and owner is not u and owner["phone"], "该%s账号已绑定其他用户" % THIRD_NAMES[ttype])
    return owner

def bind_third(u, ttype, tid):
    owner = check_third(ttype, tid, u)
    if owner is u:
        return
    if owner is not None:  # a phone-less account made by third-party-login: it merges into u
        drop_user(owner)
    old = u["thirds"].get(ttype)
    if old:
        thirds.pop((ttype, old), None)
    u["thirds"][ttype] = tid
    thirds[(ttype, tid)] = u["id"]

def take_code(mobile, typ, code):
    entry = vcodes.get((mobile, typ))
    if entry is None or entry["expires"] < time.time():
        vcodes.pop((mobile, typ), None)
        raise ApiError("请先获取验证码" if entry is None else "验证码已过期，请重新获取")
    if code != entry["code"]:
        entry["tries"] += 1
        if entry["tries"] >= 5:
            vcodes.pop((mobile, typ), None)
            raise ApiError("验证码错误次数过多，请重新获取")
        raise ApiError("验证码错误")
    del vcodes[(mobile, typ)]

# ---- articles and collections ----

def article_url(aid, base):
    return "%s/article/%s" % (base, aid)

def article_json(a, u, base):
    return {"id": a["id"], "title": a["title"], "intro": a["intro"], "cover": sub_base(a.get("cover", ""), base),
            "detail_url": article_url(a["id"], base),
            "collection_num": a.get("collection_num", 0) + collected_delta.get(a["id"], 0),
            "share_num": a.get("share_num", 0), "is_collection": 1 if u and collection_of(u, a["id"]) else 0}

def collection_of(u, aid):
    return next((c for c in collections.get(u["id"], []) if c["article_id"] == aid), None)

def get_article(r):
    a = ARTICLES.get(r.get("id", "").strip())
    fail_if(a is None, "文章不存在")
    return a

# ---- endpoints: each takes (request dict of strings, user or None, base url) and returns (data, msg) ----

def ep_get_vcode(r, u, base):
    mobile, typ = r.get("mobile", "").strip(), r.get("type", "").strip()
    fail_if(not PHONE.match(mobile), "请输入正确的手机号")
    fail_if(typ not in ("1", "2"), "验证码类型错误")
    registered = find_by_phone(mobile) is not None
    fail_if(typ == "1" and registered, "该手机号已注册")
    fail_if(typ == "2" and not registered, "该手机号未注册")
    code = "%06d" % secrets.randbelow(10 ** 6)
    vcodes[(mobile, typ)] = {"code": code, "expires": time.time() + 600, "tries": 0}
    log("[SMS] %s code for %s: %s (valid 10 min)" % ("register" if typ == "1" else "reset-password", mobile, code))
    return None, "验证码已发送"

def ep_register(r, u, base):
    name, phone, code, pw = (r.get(k, "").strip() for k in ("login_name", "phone", "vcode", "password"))
    tid, ttype = r.get("third_id", "").strip(), r.get("third_type", "").strip()
    fail_if(not name, "请输入用户名")
    fail_if(len(name) > 20, "用户名不能超过20个字符")
    fail_if(not PHONE.match(phone), "请输入正确的手机号")
    fail_if(PHONE.match(name) and name != phone, "用户名不能使用其他手机号")
    fail_if(not code, "请输入验证码")
    check_new_password(pw)
    fail_if(find_by_phone(phone) or name_taken(phone), "该手机号已注册")
    fail_if(name_taken(name), "该用户名已被使用")
    if tid:
        check_third(ttype, tid)
    take_code(phone, "1", code)
    nu = new_user(login_name=name, phone=phone, password=pw, nickname=name)
    if tid:
        bind_third(nu, ttype, tid)
    log("[user] registered %s / %s" % (name, phone))
    return new_session(nu), "注册成功"

def ep_login(r, u, base):
    name, pw = r.get("login_name", "").strip(), r.get("password", "")
    tid, ttype = r.get("third_id", "").strip(), r.get("third_type", "").strip()
    fail_if(not name or not pw, "请输入用户名和密码")
    lu = find_by_name(name)
    fail_if(lu is None or not check_pw(pw, lu["password"]), "用户名或密码错误")
    if tid:
        bind_third(lu, ttype, tid)
    return new_session(lu), "登录成功"

def ep_forget_password(r, u, base):
    mobile, code, pw, pw2 = (r.get(k, "").strip() for k in ("mobile", "vcode", "password", "password_again"))
    fail_if(not PHONE.match(mobile), "请输入正确的手机号")
    fail_if(not code, "请输入验证码")
    check_new_password(pw)
    fail_if(pw != pw2, "两次密码输入不一致")
    owner = find_by_phone(mobile)
    fail_if(owner is None, "该手机号未注册")
    take_code(mobile, "2", code)
    owner["password"] = pw
    return None, "密码重置成功"

def ep_third_login(r, u, base):
    tid, ttype = r.get("third_id", "").strip(), r.get("third_type", "").strip()
    valid_third(ttype, tid)
    tu = users.get(thirds.get((ttype, tid)))
    if tu is None:
        tu = new_user(nickname="%s用户%s" % (THIRD_NAMES[ttype], tid[-4:]))
        bind_third(tu, ttype, tid)
    bound = 1 if tu["phone"] else 0
    return {"is_bind": bound, "user_info": new_session(tu)}, "登录成功" if bound else "请绑定手机号"

def ep_three_list(r, u, base):
    return {name: 1 if t in u["thirds"] else 0 for t, name in THIRD_TYPES.items()}, "获取成功"

def ep_three_bind(r, u, base):
    bind, ttype, tid = r.get("bind", "").strip(), r.get("type", "").strip(), r.get("third_id", "").strip()
    if bind == "1":
        bind_third(u, ttype, tid)
        return None, "绑定成功"
    fail_if(bind != "0", "操作类型错误")
    fail_if(ttype not in THIRD_TYPES, "不支持的第三方账号类型")
    fail_if(ttype not in u["thirds"], "未绑定该%s账号" % THIRD_NAMES[ttype])
    fail_if(tid and tid != u["thirds"][ttype], "第三方账号不匹配")
    fail_if(not u["phone"], "请先绑定手机号")
    thirds.pop((ttype, u["thirds"].pop(ttype)), None)
    return None, "解绑成功"

def ep_edit_user_info(r, u, base):
    nickname, avatar = r.get("nickname", "").strip(), r.get("avatar", "").strip()
    fail_if(not nickname and not avatar, "请输入要修改的内容")
    fail_if(len(nickname) > 20, "昵称不能超过20个字")
    fail_if(avatar and (not re.match(r"^https?://", avatar) or len(avatar) > 500), "头像地址无效")
    u["nickname"] = nickname or u["nickname"]
    u["avatar"] = avatar or u["avatar"]
    return {"nickname": u["nickname"], "avatar": u["avatar"]}, "修改成功"

def ep_change_password(r, u, base):
    old, new = r.get("old_password", ""), r.get("new_password", "")
    fail_if(not u["password"], "该账号未设置密码，请通过找回密码设置")
    fail_if(not check_pw(old, u["password"]), "原密码错误")
    check_new_password(new)
    u["password"] = new
    return None, "密码修改成功"

IMAGE_TYPES = [(b"\x89PNG\r\n\x1a\n", "png"), (b"\xff\xd8\xff", "jpg"), (b"GIF8", "gif"), (b"RIFF", "webp")]
CONTENT_TYPES = {"png": "image/png", "jpg": "image/jpeg", "gif": "image/gif", "webp": "image/webp"}

def ep_upload_avatar(r, u, base):
    text = re.sub(r"\s+", "", r.get("avatar", ""))
    text = re.sub(r"^data:[^,]*;base64,", "", text)
    fail_if(not text, "请选择头像图片")
    try:
        raw = base64.b64decode(text, validate=True)
    except ValueError:
        raise ApiError("图片数据无效")
    ext = next((e for magic, e in IMAGE_TYPES if raw.startswith(magic) and (e != "webp" or raw[8:12] == b"WEBP")), None)
    fail_if(ext is None, "仅支持 PNG、JPG、GIF、WEBP 格式的图片")
    fail_if(len(raw) > 5 * 1024 * 1024, "图片不能超过5MB")
    name = "%d-%s.%s" % (u["id"], secrets.token_hex(6), ext)
    with open(os.path.join(UPLOADS, name), "wb") as out:
        out.write(raw)
    return {"path": "%s/uploads/%s" % (base, name)}, "上传成功"

def ep_home_page(r, u, base):
    return {"banner": [{"cover": sub_base(b["cover"], base), "detail_url": article_url(b["article_id"], base)}
                       for b in DATA["banners"] if b["article_id"] in ARTICLES],
            "knowledge": [{"title": ARTICLES[i]["title"], "detail_url": article_url(i, base)}
                          for i in DATA["home_knowledge"] if i in ARTICLES],
            "doctor": sub_base(DATA["doctors"], base), "vip_exclusive": sub_base(DATA["vip_exclusive"], base),
            "service": DATA["service"], "hide": DATA["hide"]}, "获取成功"

def ep_classify(r, u, base):
    return [{"id": c["id"], "name": c["name"]} for c in DATA["categories"]], "获取成功"

def ep_knowledge_list(r, u, base):
    cid = r.get("category_id", "").strip()
    fail_if(cid and cid not in CATEGORIES, "分类不存在")
    start, end = page_args(r)
    items = [a for a in DATA["articles"] if not cid or a["category_id"] == cid][start:end]
    return {"list": [article_json(a, u, base) for a in items]}, "获取成功"

def ep_collection_status(r, u, base):
    return {"status": 1 if collection_of(u, get_article(r)["id"]) else 0}, "获取成功"

def ep_collect(r, u, base):
    a, kind = get_article(r), r.get("kind", "").strip()
    record, mine = collection_of(u, a["id"]), collections.setdefault(u["id"], [])
    if kind == "1":
        if record:
            return None, "已收藏"
        mine.append({"id": str(next(SEQ)), "article_id": a["id"]})
        collected_delta[a["id"]] = collected_delta.get(a["id"], 0) + 1
        return None, "收藏成功"
    if kind == "2":
        if record:
            mine.remove(record)
            collected_delta[a["id"]] = collected_delta.get(a["id"], 0) - 1
        return None, "已取消收藏"
    raise ApiError("操作类型错误")

def ep_my_collections(r, u, base):
    start, end = page_args(r)
    records = list(reversed(collections.get(u["id"], [])))[start:end]
    return {"list": [{"id": c["id"], "data": article_json(ARTICLES[c["article_id"]], u, base)} for c in records]}, "获取成功"

def ep_feedback(r, u, base):
    content = r.get("content", "").strip()
    fail_if(not content, "请输入反馈内容")
    fail_if(len(content) > 500, "反馈内容不能超过500字")
    feedbacks.append({"user": u["id"], "content": content, "time": time.time()})
    log("[feedback] user %d: %s" % (u["id"], content))
    return None, "感谢您的反馈"

# name -> (handler, needs a logged-in user, may be called with a stale identity)
ENDPOINTS = {
    "login": (ep_login, False, True), "get-vcode": (ep_get_vcode, False, True),
    "forget-password": (ep_forget_password, False, True), "register": (ep_register, False, True),
    "third-party-login": (ep_third_login, False, True), "home-page": (ep_home_page, False, False),
    "get-knowledge-classify": (ep_classify, False, False), "get-knowledge-list": (ep_knowledge_list, False, False),
    "three-un-bind": (ep_three_bind, True, False), "three-list": (ep_three_list, True, False),
    "edit-user-info": (ep_edit_user_info, True, False), "change-password": (ep_change_password, True, False),
    "upload-avatar": (ep_upload_avatar, True, False), "get-collection-status": (ep_collection_status, True, False),
    "collection-or-cancel": (ep_collect, True, False), "my-collection-list": (ep_my_collections, True, False),
    "feedback": (ep_feedback, True, False),
}

def call_api(name, body, base):
    handler, needs_user, open_to_stale = ENDPOINTS[name]
    fail_if(not isinstance(body, dict) or not isinstance(body.get("Auth"), dict), "缺少认证信息")
    auth, req = body["Auth"], body.get("Request") or {}
    fail_if(not isinstance(req, dict), "请求参数格式错误")
    stamp, token = str(auth.get("time") or ""), str(auth.get("token") or "")
    expected = md5(md5(stamp) + SECRET).encode()
    fail_if(not stamp.isdigit() or not secrets.compare_digest(token.lower().encode(), expected), "签名校验失败，请求被拒绝")
    req = {str(k): "" if v is None else str(v) for k, v in req.items()}
    identity = str(auth.get("user_identity") or "")
    with LOCK:
        user = users.get(sessions.get(identity)) if identity else None
        fail_if(identity and user is None and not open_to_stale, "登录已失效，请重新登录", 1002)
        fail_if(needs_user and user is None, "请先登录", 401)
        return handler(req, user, base)

# ---- plain pages and images ----

def png(w, h, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    raw = (b"\x00" + bytes(rgb) * w) * h
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))

def page(title, *paragraphs):
    body = "".join("<p>%s</p>" % html.escape(p) for p in paragraphs if p)
    return ("<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width,"
            "initial-scale=1'><title>%s</title><style>body{font-family:sans-serif;margin:16px;line-height:1.6}"
            "</style></head><body><h2>%s</h2>%s</body></html>" % (html.escape(title), html.escape(title), body))

def get_resource(path, query):
    """Returns (status, content type, bytes) for a GET."""
    m = re.fullmatch(r"/article/([^/]+)", path)
    if m and m.group(1) in ARTICLES:
        with LOCK:
            a = article_json(ARTICLES[m.group(1)], None, "")
        cat = CATEGORIES.get(ARTICLES[a["id"]]["category_id"], {}).get("name", "")
        text = page(a["title"], a["intro"], ARTICLES[a["id"]].get("body", ""),
                    "分类：%s　收藏 %d　转发 %d" % (cat, a["collection_num"], a["share_num"]))
        return 200, "text/html; charset=utf-8", text.encode("utf-8")
    if path == "/app/article/service-detail" and query.get("id", [""])[0] in SERVICES:
        s = SERVICES[query["id"][0]]
        return 200, "text/html; charset=utf-8", page(s["name"], s["title"], s["desc"]).encode("utf-8")
    m = re.fullmatch(r"/(protocol|privacy)\.html", path)
    if m:
        p = DATA["pages"][m.group(1)]
        return 200, "text/html; charset=utf-8", page(p["title"], p["body"]).encode("utf-8")
    m = re.fullmatch(r"/img/([0-9a-fA-F]{6})(?:-(\d{1,4})x(\d{1,4}))?\.png", path)
    if m:
        w, h = min(int(m.group(2) or 320), 1024) or 1, min(int(m.group(3) or 180), 1024) or 1
        return 200, "image/png", png(w, h, bytes.fromhex(m.group(1)))
    m = re.fullmatch(r"/uploads/(\d+-[0-9a-f]{12}\.(png|jpg|gif|webp))", path)
    if m and os.path.isfile(os.path.join(UPLOADS, m.group(1))):
        with open(os.path.join(UPLOADS, m.group(1)), "rb") as fh:
            return 200, CONTENT_TYPES[m.group(2)], fh.read()
    if path == "/":
        return 200, "text/plain; charset=utf-8", ("Stand-in API server. POST /<endpoint>: %s\n"
                                                  % ", ".join(ENDPOINTS)).encode("utf-8")
    return 404, "text/plain; charset=utf-8", b"not found\n"

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def base(self):
        host = self.headers.get("Host", "")
        return "http://" + host if re.fullmatch(r"[A-Za-z0-9.\-\[\]:]+", host) else "http://127.0.0.1:%d" % PORT

    def send(self, status, ctype, payload):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(payload)

    def do_GET(self):
        url = urlparse(self.path)
        self.send(*get_resource(url.path, parse_qs(url.query)))

    do_HEAD = do_GET

    def do_POST(self):
        name = urlparse(self.path).path.strip("/")
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if name not in ENDPOINTS:
            return self.reply(name, 404, 404, "接口不存在", None)
        try:
            try:
                body = json.loads(raw.decode("utf-8") or "null")
            except ValueError:
                raise ApiError("请求格式错误")
            data, msg = call_api(name, body, self.base())
            self.reply(name, 200, 200, msg, data)
        except ApiError as e:
            self.reply(name, 200, e.code, e.msg, None)
        except Exception:
            traceback.print_exc()
            self.reply(name, 200, 500, "服务器内部错误", None)

    def reply(self, name, status, code, msg, data):
        log("POST /%s -> %d %s" % (name, code, msg))
        payload = json.dumps({"code": code, "msg": msg, "data": data}, ensure_ascii=False).encode("utf-8")
        self.send(status, "application/json; charset=utf-8", payload)

    def log_message(self, fmt, *args):
        if self.command != "POST":
            log("%s %s" % (self.command, fmt % args))

if __name__ == "__main__":
    host = os.environ.get("HOST", "127.0.0.1")
    server = ThreadingHTTPServer((host, PORT), Handler)
    log("API stand-in listening on http://%s:%d (uploads in %s)" % (host, PORT, UPLOADS))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
