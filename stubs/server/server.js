// Stand-in for the app's auth/config, media and chat servers: node server.js PORT (listens on 127.0.0.1).
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');
const { Server } = require('socket.io');

const PORT = Number(process.argv[2] || 3000);
const BASE = 'http://127.0.0.1:' + PORT;
const DATA = path.join(__dirname, 'data');
const MEDIA = path.join(DATA, 'media');
const BLOCKED = JSON.parse(fs.readFileSync(path.join(DATA, 'blocked.json'), 'utf8'));
const HISTORY_SIZE = 50;
const TYPES = { '.png': 'image/png', '.m3u8': 'application/vnd.apple.mpegurl', '.html': 'text/html' };

const sha256 = (s) => crypto.createHash('sha256').update(s, 'utf8').digest('hex');
const issuedTokens = new Set();
const history = new Map(); // channelId -> last HISTORY_SIZE message objects
const channels = new Set(); // every channelId ever joined, so counts that drop to 0 are still sent

function sendJson(res, status, obj) {
    res.writeHead(status, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(obj));
}

function auth(req, res) {
    let body = '';
    req.on('data', (chunk) => { body += chunk; });
    req.on('end', () => {
        const form = new URLSearchParams(body);
        const deviceId = form.get('DeviceID') || '';
        if (form.get('hash') !== sha256('5wF' + deviceId + '_Opd')) {
            console.log('auth ' + deviceId + ' refused');
            return sendJson(res, 403, { error: 'invalid hash' });
        }
        const token = sha256('token:' + deviceId).slice(0, 32);
        issuedTokens.add(token);
        const text = fs.readFileSync(path.join(DATA, 'config.json'), 'utf8').split('{BASE}').join(BASE).split('{TOKEN}').join(token);
        const config = JSON.parse(text);
        config.token = token;
        if (process.env.APP_VERSION) config.version = process.env.APP_VERSION;
        console.log('auth ' + deviceId + ' ok');
        sendJson(res, 200, config);
    });
}

function media(url, res) {
    const rel = url.pathname.slice('/media/'.length);
    if (/^(live|movies)\//.test(rel) && !issuedTokens.has(url.searchParams.get('token'))) {
        return sendJson(res, 403, { error: 'token required' });
    }
    const file = path.join(MEDIA, decodeURIComponent(rel));
    if (!file.startsWith(MEDIA + path.sep) || !fs.existsSync(file) || !fs.statSync(file).isFile()) {
        return sendJson(res, 404, { error: 'not found' });
    }
    res.writeHead(200, { 'Content-Type': TYPES[path.extname(file)] || 'application/octet-stream' });
    fs.createReadStream(file).pipe(res);
}

const server = http.createServer((req, res) => {
    const url = new URL(req.url, BASE);
    if (req.method === 'POST' && url.pathname === '/vistaplay/authV3.php') return auth(req, res);
    if (req.method === 'GET' && url.pathname.startsWith('/media/')) return media(url, res);
    sendJson(res, 404, { error: 'not found' });
});

const io = new Server(server);

function broadcastUsers() {
    const rooms = io.of('/').adapter.rooms;
    io.emit('channel users', [...channels].map((id) => ({ channelId: id, users: rooms.get(id) ? rooms.get(id).size : 0 })));
}

io.on('connection', (socket) => {
    socket.on('join channel', (channelId) => {
        socket.join(channelId);
        channels.add(channelId);
        socket.emit('chat history', history.get(channelId) || []);
        broadcastUsers();
    });
    socket.on('leave channel', (channelId) => {
        socket.leave(channelId);
        broadcastUsers();
    });
    socket.on('disconnect', broadcastUsers);
    socket.on('chat message', (msg) => {
        const text = String(msg.message || '').toLowerCase();
        if (BLOCKED.some((word) => text.includes(word))) return socket.emit('blocked message', msg);
        const list = history.get(msg.channelId) || [];
        list.push(msg);
        history.set(msg.channelId, list.slice(-HISTORY_SIZE));
        io.to(msg.channelId).emit('chat message', msg);
    });
    socket.on('reaction', (r) => io.to(r.channelId).emit('reaction', r));
});

server.listen(PORT, '127.0.0.1', () => console.log('listening ' + PORT));
