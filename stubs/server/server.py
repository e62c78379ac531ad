#!/usr/bin/env python3
"""Stand-in for the app's REST server, for trying the sync jobs on this machine.

Serves only what MBodyRestApi calls, under /api/: a POST of an entry (a track day's entry, a goal,
a purchased product, a chat message) stores it in memory with a new id and answers {"id": ...};
a PUT on the same path replaces the stored entry whose id its body names. GET /assets/NAME serves
the placeholder images in assets/ (exercise icons). POST /api/photos keeps an uploaded image under a
new id; GET /api/photos/ID serves it, or photos/ID.png (a practitioner's photo).

    python3 stubs/server/server.py PORT      # listens on 127.0.0.1:PORT
"""
import itertools, json, os, re, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DAY_KINDS = ('supplements|nutrition|planned_meals|exercises|body|meal_notes|medications|meditations|notes'
             '|sleep|conditions|blood_pressure|blood_sugar|temperature|eliminations|intermittent_fasting')
ENTRY_PATH = re.compile(r'^/api/clients/[^/]+/(?:tracks/[^/]+/(?:days/\d+/(?:%s)|goals|messages)|purchased_products)$'
                        % DAY_KINDS)
HERE = os.path.dirname(os.path.abspath(__file__))
entries = {}  # path -> {id: entry}
photos = {}  # id -> uploaded image
ids = itertools.count(1)


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body, kind='application/json'):
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def store(self, update):
        if not ENTRY_PATH.match(self.path) or (update and self.path.endswith('/messages')):
            return self.answer(404, b'{}')
        entry = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or b'{}')
        stored = entries.setdefault(self.path, {})
        if update and entry.get('id') not in stored:
            return self.answer(404, b'{}')
        if not update:
            entry['id'] = str(next(ids))
        stored[entry['id']] = entry
        print('%s %s %s' % (self.command, self.path, json.dumps(entry)), flush=True)
        self.answer(200, json.dumps({'id': entry['id']}).encode())

    def do_POST(self):
        if self.path != '/api/photos':
            return self.store(False)
        photo_id = str(next(ids))
        photos[photo_id] = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        print('POST %s %s' % (self.path, photo_id), flush=True)
        self.answer(200, json.dumps({'id': photo_id}).encode())

    def do_PUT(self):
        self.store(True)

    def do_GET(self):
        folder, _, name = self.path.rpartition('/')
        if folder == '/api/photos' and name in photos:
            return self.answer(200, photos[name], 'image/jpeg')
        path = {'/assets': os.path.join(HERE, 'assets', name), '/api/photos': os.path.join(HERE, 'photos', name + '.png')}.get(folder)
        if not path or not os.path.isfile(path):
            return self.answer(404, b'')
        with open(path, 'rb') as f:
            self.answer(200, f.read(), 'image/png')


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
