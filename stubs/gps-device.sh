#!/usr/bin/env bash
# Stand-in for a GPS receiver (a device), not a real one: socat makes a pseudo-terminal pair,
# links one end at the given path (default /tmp/ttyGPS0) as the serial port the program opens,
# and writes a GPGGA and a GPRMC sentence to the other end once a second until it is ended.
# Needs Debian's socat. Usage: stubs/gps-device.sh [path]
set -eu

# Prints "$body*XX" with XX the XOR of the body's characters in uppercase hex.
sentence() {
    local body=$1 chk=0 i
    for ((i = 0; i < ${#body}; i++)); do
        chk=$((chk ^ $(printf '%d' "'${body:i:1}")))
    done
    printf '$%s*%02X\r\n' "$body" "$chk"
}

# The other end of the pair: socat runs this script again with --send.
if [ "${1:-}" = --send ]; then
    while :; do
        t=$(date -u +%H%M%S) d=$(date -u +%d%m%y)
        sentence "GPGGA,$t.00,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,"
        sentence "GPRMC,$t.00,A,4807.038,N,01131.000,E,022.4,084.4,$d,003.1,W"
        sleep 1
    done
fi

exec socat pty,raw,echo=0,link="${1:-/tmp/ttyGPS0}" EXEC:"bash $0 --send"
