"""Rewrites the AARs' resources into the older syntax that Debian's aapt (v1) reads: <id> tags
become <item type="id">, <macro> values are written in where they are used, an attribute named
twice in one declare-styleable is kept once, ids used in layouts before they are declared are
declared there, and uses of framework attributes newer than the framework-res that aapt links
against are left out, with the resource folders for API levels above it."""
import re, shutil, sys, pathlib

root = pathlib.Path(sys.argv[1])
NEWER = set(sys.argv[2:])
macros = {}
for path in root.glob('*/res/values*/*.xml'):
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', path.read_text(encoding='utf-8')):
        macros[name] = value.strip()

def inline(text):
    for _ in range(5):
        text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return text

def dedupe(match):
    seen, out = set(), []
    for line in match.group(0).split('\n'):
        attr = re.search(r'<attr\b[^>]*\bname="([^"]+)"', line)
        if attr and attr.group(1) in seen and line.strip().endswith('/>'):
            continue
        if attr:
            seen.add(attr.group(1))
        out.append(line)
    return '\n'.join(out)

for folder in root.glob('*/res/*'):
    version = re.search(r'-v(\d+)', folder.name)
    if version and int(version.group(1)) > 29:
        shutil.rmtree(folder)

for path in root.glob('*/res/*/*.xml'):
    text = path.read_text(encoding='utf-8')
    original = text
    text = inline(text)
    if path.parent.name.startswith('values'):
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<macro\b[^>]*/>|<macro\b.*?</macro>', '', text, flags=re.S)
        text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, text, flags=re.S)
        text = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)', r'\1\2', text)
    elif path.parent.name.startswith('layout'):
        text = text.replace('"@id/', '"@+id/')
    for name in NEWER:
        text = re.sub(r'\s*<item name="android:%s"[^>]*>[^<]*</item>' % name, '', text)
        text = re.sub(r'\s*<attr\b[^>]*name="android:%s"[^>]*/>' % name, '', text)
        text = re.sub(r'\s+android:%s="[^"]*"' % name, '', text)
    if text != original:
        path.write_text(text, encoding='utf-8')
