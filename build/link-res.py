#!/usr/bin/env python3
"""Unpacks each AAR copied into TARGET_DIR/aars, puts its classes.jar into target/classes, and links the app's resources with those of the unpacked AARs through Debian's aapt.

Debian's aapt is older than the libraries' resources, so each AAR's res/ is first copied with
the rewrites it refuses (macros, <id>, format= on android: attrs, lStar, @id in layouts,
% dimens, -v30+ folders). aapt then writes R for the app and every library package, and the
resource APK, manifest and assets that Robolectric reads (test-config/test_config.properties).
Usage: link-res.py TARGET_DIR
"""
import os, re, shutil, subprocess, sys, zipfile

target = sys.argv[1]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
aars = os.path.join(target, 'aars')
fixed = os.path.join(target, 'aar-res')
shutil.rmtree(fixed, ignore_errors=True)


def rewrite(text, layout, macros):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    for name, value in macros.items():
        text = text.replace('@macro/' + name, value)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    if layout:
        text = text.replace('"@id/', '"@+id/')
    return text


for aar in os.listdir(aars):
    if aar.endswith('.aar'):
        zipfile.ZipFile(os.path.join(aars, aar)).extractall(os.path.join(aars, aar[:-4]))
packages, res_dirs = [], []
for name in sorted(n for n in os.listdir(aars) if not n.endswith('.aar')):
    res = os.path.join(aars, name, 'res')
    manifest = open(os.path.join(aars, name, 'AndroidManifest.xml')).read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    classes = os.path.join(aars, name, 'classes.jar')
    if os.path.exists(classes):
        zipfile.ZipFile(classes).extractall(os.path.join(target, 'classes'))
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    out = os.path.join(fixed, name)
    macros = {}
    for folder in os.listdir(res):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(res, folder)):
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(res, folder, f), encoding='utf-8').read()))
    for folder in os.listdir(res):
        level = re.search(r'-v(\d+)$', folder)
        if level and int(level.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(out, folder))
        for f in os.listdir(os.path.join(res, folder)):
            src, dst = os.path.join(res, folder, f), os.path.join(out, folder, f)
            if f.endswith('.xml'):
                text = open(src, encoding='utf-8').read()
                open(dst, 'w', encoding='utf-8').write(rewrite(text, folder.startswith('layout'), macros))
            else:
                shutil.copy(src, dst)
    res_dirs.append(out)

gen = os.path.join(target, 'generated-sources', 'r')
config = os.path.join(target, 'test-config')
os.makedirs(gen, exist_ok=True)
os.makedirs(config, exist_ok=True)
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
assets = os.path.join(root, 'src', 'main', 'assets')
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen, '-F', apk,
       '-A', assets, '-S', os.path.join(root, 'src', 'main', 'res'),
       '--extra-packages', ':'.join(p for p in sorted(set(packages)) if p != 'com.yg.cs16')]
for d in res_dirs:
    cmd += ['-S', d]
subprocess.run(cmd, check=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
            'android_custom_package=com.yg.cs16\n' % (apk, manifest, assets))
