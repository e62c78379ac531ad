#!/usr/bin/env python3
"""Stand-in for the app's REST server, for trying the sync jobs on this machine.

Serves only what MBodyRestApi calls, under /api/: a POST of an entry (a track day's entry, a goal,
a purchased product, a chat message) stores it in memory with a new id and answers {"id": ...};
a PUT on the same path replaces the stored entry whose id its body names. GET /assets/NAME serves
the placeholder images in assets/ (exercise icons).

    python3 stubs/server/server.py PORT      # listens on 127.0.0.1:PORT
"""
import itertools, json, os, re, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DAY_KINDS = ('supplements|nutrition|planned_meals|exercises|body|meal_notes|medications|meditations|notes'
             '|sleep|conditions|blood_pressure|blood_sugar|temperature|eliminations|intermittent_fasting')
ENTRY_PATH = re.compile(r'^/api/clients/[^/]+/(?:tracks/[^/]+/(?:days/\d+/(?:%s)|goals|messages)|purchased_products)$'
                        % DAY_KINDS)
ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'assets')
entries = {}  # path -> {id: entry}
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
        self.store(False)

    def do_PUT(self):
        self.store(True)

    def do_GET(self):
        name = self.path[len('/assets/'):]
        path = os.path.join(ASSETS, name)
        if not self.path.startswith('/assets/') or '/' in name or not os.path.isfile(path):
            return self.answer(404, b'')
        with open(path, 'rb') as f:
            self.answer(200, f.read(), 'image/png')


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
