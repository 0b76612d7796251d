#!/bin/bash
# Starts and stops the stand-in for the app's web server (Server.java beside this script) on
# 127.0.0.1:443 (https) and 127.0.0.1:80 (http). Needs root for those ports.
#   backend.sh start   makes target/net/{server.p12,server.crt,truststore.p12,hosts}, starts the
#                      server in the background (log target/net/backend.log, pid backend.pid) and
#                      waits for its "listening" line; does nothing when 127.0.0.1:443 already answers.
#   backend.sh stop    ends the server whose pid this script saved.
# The app's JVM then takes: -Djdk.net.hosts.file=target/net/hosts
#   -Djavax.net.ssl.trustStore=target/net/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
set -e
here=$(cd "$(dirname "$0")" && pwd)
net="$here/../../target/net"
hosts="carrental.example carhire.example rental.example rental-service.example rides-api.example booking.example backend-one.example"
pass=changeit

start() {
    if timeout 2 bash -c ': </dev/tcp/127.0.0.1/443' 2>/dev/null; then
        echo "backend: a server already answers on 127.0.0.1:443; nothing to do"
        return 0
    fi
    mkdir -p "$net"
    net=$(cd "$net" && pwd)
    if [ ! -f "$net/server.p12" ] || [ ! -f "$net/truststore.p12" ]; then
        rm -f "$net/server.p12" "$net/server.crt" "$net/truststore.p12"
        local san="ip:127.0.0.1,dns:localhost"
        for h in $hosts; do san="$san,dns:$h"; done
        keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
            -keystore "$net/server.p12" -storepass $pass -keypass $pass \
            -dname "CN=carrental.example, O=Backend stand-in" -ext "SAN=$san" >/dev/null 2>&1
        keytool -exportcert -rfc -alias backend -keystore "$net/server.p12" -storepass $pass -file "$net/server.crt" >/dev/null 2>&1
        local jhome cacerts
        jhome=$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")
        cacerts="$jhome/lib/security/cacerts"
        keytool -importkeystore -srckeystore "$cacerts" -srcstorepass $pass \
            -destkeystore "$net/truststore.p12" -deststoretype PKCS12 -deststorepass $pass -noprompt >/dev/null 2>&1
        keytool -importcert -noprompt -alias backend -file "$net/server.crt" \
            -keystore "$net/truststore.p12" -storepass $pass >/dev/null 2>&1
    fi
    { for h in $hosts; do echo "127.0.0.1 $h"; done; echo "127.0.0.1 localhost"; echo "::1 localhost"; } > "$net/hosts"

    nohup java -Djava.awt.headless=true "$here/Server.java" "$net/server.p12" $pass > "$net/backend.log" 2>&1 &
    echo $! > "$net/backend.pid"
    for _ in $(seq 1 60); do
        if grep -q listening "$net/backend.log"; then
            echo "backend: $(grep listening "$net/backend.log") (pid $(cat "$net/backend.pid"))"
            return 0
        fi
        if ! kill -0 "$(cat "$net/backend.pid")" 2>/dev/null; then break; fi
        sleep 0.5
    done
    echo "backend: did not start; log follows" >&2
    cat "$net/backend.log" >&2
    stop
    return 1
}

stop() {
    if [ -f "$net/backend.pid" ]; then
        local pid
        pid=$(cat "$net/backend.pid")
        kill "$pid" 2>/dev/null || true
        for _ in $(seq 1 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.25; done
        rm -f "$net/backend.pid"
        echo "backend: stopped (pid $pid)"
    fi
}

case "$1" in
    start) start ;;
    stop) stop ;;
    *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
