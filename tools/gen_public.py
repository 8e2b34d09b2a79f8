#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and ids.xml) so that aapt gives every resource that
src/main/res and the floating action button library (target/aar/fab/res, unpacked by a build)
define the value that R.java holds. Run it after adding or removing a resource."""
import glob, os, re, sys

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
res = os.path.join(root, 'src/main/res')
r_src = open(os.path.join(root, 'src/main/java/com/peldelio/main/R.java')).read()
pinned_types = ('anim', 'array', 'color', 'dimen', 'drawable', 'id', 'integer', 'layout', 'menu',
                'raw', 'string', 'style', 'xml')
values = {}
for cls in re.finditer(r'public static final class (\w+) \{(.*?)\n\t\}', r_src, re.S):
    if cls.group(1) in pinned_types:
        for name, value in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+);', cls.group(2)):
            values[(cls.group(1), name)] = value

defined, ids = set(), set()
for path in glob.glob(os.path.join(res, '*/*')) + glob.glob(os.path.join(root, 'target/aar/fab/res/*/*')):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    name = os.path.splitext(os.path.basename(path))[0].split('.')[0]
    text = open(path, encoding='utf-8', errors='ignore').read() if path.endswith('.xml') else ''
    if folder == 'values':
        if name in ('public', 'ids'):
            continue
        for tag, n in re.findall(r'<(string|color|dimen|integer|style|string-array|array|integer-array)\s+name="([\w.]+)"', text):
            t = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
            defined.add((t, n.replace('.', '_')))
        ids.update(re.findall(r'<item\s+type="id"\s+name="(\w+)"', text) + re.findall(r'<item\s+name="(\w+)"\s+type="id"', text))
        # enum and flag values of attributes are ids as well
        defined.update(('id', n) for n in re.findall(r'<(?:enum|flag)\s+name="(\w+)"', text) if ('id', n) in values)
    else:
        defined.add((folder, name))
    ids.update(re.findall(r'@\+id/(\w+)', text))
for i in ids:
    defined.add(('id', i))

missing = sorted(d for d in defined if d not in values and d[0] == 'id')
if missing:
    sys.exit('ids used in res/ but not in R.java: %s' % missing)
pins = sorted(d for d in defined if d in values)
with open(os.path.join(res, 'values/public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/gen_public.py: pins each resource to its R.java value. -->\n<resources>\n')
    for t, n in pins:
        out.write('    <public type="%s" name="%s" id="%s"/>\n' % (t, n, values[(t, n)]))
    out.write('</resources>\n')
with open(os.path.join(res, 'values/ids.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in sorted(ids):
        out.write('    <item type="id" name="%s"/>\n' % n)
    out.write('</resources>\n')
print('%d pins, %d ids' % (len(pins), len(ids)))
