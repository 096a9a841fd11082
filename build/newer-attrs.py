"""Puts framework attributes newer than Debian's framework-res back into the styleables of the
generated R classes (aapt v1 can't link them, so sanitize-res.py drops them from the resources),
so that library code reading e.g. R.styleable.ColorStateListItem_android_lStar finds its index.
Usage: newer-attrs.py SOURCES_DIR styleable:attr:id ..."""
import os, re, sys

sources, entries = sys.argv[1], [e.split(':') for e in sys.argv[2:]]
for folder, _, files in os.walk(sources):
    if 'R.java' not in files:
        continue
    path = os.path.join(folder, 'R.java')
    text = open(path).read()
    for styleable, attr, attr_id in entries:
        array = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % styleable, text)
        if not array or 'int %s_android_%s ' % (styleable, attr) in text:
            continue
        ids = [int(v, 16) for v in re.findall(r'0x[0-9a-f]+', array.group(2))]
        new_ids = sorted(ids + [int(attr_id, 16)])
        moved = {old: new_ids.index(value) for old, value in enumerate(ids)}
        text = text[:array.start(2)] + ', '.join('0x%08x' % v for v in new_ids) + text[array.end(2):]
        text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % styleable,
                      lambda m: '%s%d;' % (m.group(1), moved[int(m.group(2))]), text)
        text = text.replace(array.group(1), 'public static final int %s_android_%s = %d;\n        %s'
                            % (styleable, attr, new_ids.index(int(attr_id, 16)), array.group(1)), 1)
    open(path, 'w').write(text)
