#!/usr/bin/env bash
# bash build/run.sh test   - builds the app and runs all tests
# bash build/run.sh start  - starts the app: the launcher screen under Robolectric, its texts
#                            printed and a screenshot saved to target/screen.png
# Both install aapt when missing and start the backend replacement (stubs/backend) unless it runs.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
had=0; [ -f target/net/backend.pid ] && had=1
bash stubs/backend/backend.sh start
stop() { [ "$had" = 0 ] && bash stubs/backend/backend.sh stop || true; }
trap stop EXIT
case "${1:-test}" in
  test) mvn -B test ;;
  start) mvn -q -B test -Dtest=LauncherTest -Dsurefire.failIfNoSpecifiedTests=false
         cat target/screen.txt; echo "screenshot: target/screen.png" ;;
esac
