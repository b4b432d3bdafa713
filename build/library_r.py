"""Writes R.java for each library package from its R.txt, with the ids aapt gave the app.

Usage: library_r.py <app R.txt> <generated sources dir> <library R.txt>...
"""
import os
import re
import sys

app, gen, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
ids = {}
for line in open(app):
    kind, type_, name, value = line.rstrip('\n').split(' ', 3)
    ids[(type_, name)] = value

for rtxt in libs:
    manifest = open(os.path.join(os.path.dirname(rtxt), 'AndroidManifest.xml')).read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    classes = {}
    for line in open(rtxt):
        if line.strip():
            kind, type_, name, _ = line.rstrip('\n').split(' ', 3)
            classes.setdefault(type_, []).append((kind, name, ids[(type_, name)]))
    if not classes:
        continue
    out = os.path.join(gen, *package.split('.'))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for type_, fields in sorted(classes.items()):
            f.write('    public static final class %s {\n' % type_)
            for kind, name, value in fields:
                f.write('        public static final %s %s = %s;\n' % (kind, name, value))
            f.write('    }\n')
        f.write('}\n')
