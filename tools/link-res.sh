#!/usr/bin/env bash
# Links the app's resources with every unpacked AAR's (Debian's aapt 1) and writes R.java for
# com.ex.excel and each library package. Also puts each AAR's classes.jar into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-$PWD/target}"
export T
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-res $T/generated-sources/r && mkdir -p $T/aar-res $T/generated-sources/r $T/classes
# Robolectric reads the linked resources through this file on the test class path
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<CFG
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ex.excel
CFG
python3 - <<'PY'
import os, re, glob, shutil
T = os.environ['T']
pkgs, ids = [], set()
for f in sorted(glob.glob(T + '/aar/*.aar')):
    name = os.path.basename(f)[:-4]
    aar = f'{T}/aar/{name}/'
    if not os.path.exists(aar + 'AndroidManifest.xml'):
        os.system(f'mkdir -p {aar} && cd {aar} && unzip -qo ../{name}.aar')
    jar = aar + 'classes.jar'
    if os.path.exists(jar):
        os.system(f'cd {T}/classes && unzip -qo {os.path.abspath(jar)}')
    # pictureselector: only its LocalMedia class is used, its resources need libraries left out
    if name in ('monitor', 'pictureselector') or not os.path.isdir(aar + 'res'):
        continue
    m = re.search(r'package="([^"]+)"', open(aar + 'AndroidManifest.xml', encoding='utf-8').read())
    pkgs.append(m.group(1))
    dst = f'{T}/aar-res/{name}'
    shutil.copytree(aar + 'res', dst)
    for f in glob.glob(dst + '/values*/*.xml'):
        s = open(f, encoding='utf-8').read()
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")', r'\1\2', s)
        s = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
        def dedupe(m):
            seen, out = set(), []
            for line in m.group(0).split('\n'):
                a = re.search(r'<attr name="([^"]+)"\s*/>', line)
                if a:
                    if a.group(1) in seen: continue
                    seen.add(a.group(1))
                out.append(line)
            return '\n'.join(out)
        s = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, s, flags=re.S)
        open(f, 'w', encoding='utf-8').write(s)
    for f in glob.glob(dst + '/layout*/*.xml'):
        ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', open(f, encoding='utf-8').read()))
os.makedirs(T + '/aar-res/_ids/values', exist_ok=True)
with open(T + '/aar-res/_ids/values/ids.xml', 'w') as f:
    f.write('<resources>\n' + ''.join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')
open(T + '/aar-res/packages.txt', 'w').write(':'.join(pkgs))
PY
args=()
for d in $T/aar-res/*/; do args+=(-S "$d"); done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" -A src/main/assets -I $FW \
  --extra-packages "$(cat $T/aar-res/packages.txt)" -F $T/app.ap_
