#!/usr/bin/env bash
# Arranca la instancia propia de MariaDB (en lugar de MySQL) en 127.0.0.1:3307,
# con sus datos en target/mariadb, y (re)crea la base seguridad desde bd/seguridad.sql.
set -e
cd "$(dirname "$0")/.."
dir="$PWD/target/mariadb"
sock="$dir/mariadb.sock"

export PATH="$PATH:/usr/sbin"
if ! command -v mariadbd >/dev/null; then
    apt-get update && apt-get install -y mariadb-server
fi

if ! mariadb-admin --no-defaults --socket="$sock" -uroot ping >/dev/null 2>&1; then
    if [ ! -d "$dir/datos/mysql" ]; then
        mkdir -p "$dir/datos"
        mariadb-install-db --no-defaults --datadir="$dir/datos" --user="$(id -un)" \
            --auth-root-authentication-method=normal >"$dir/install.log" 2>&1
    fi
    mariadbd --no-defaults --datadir="$dir/datos" --socket="$sock" --pid-file="$dir/mariadb.pid" \
        --bind-address=127.0.0.1 --port=3307 --lower-case-table-names=1 --user="$(id -un)" \
        >"$dir/mariadb.log" 2>&1 &
    for i in $(seq 60); do
        mariadb-admin --no-defaults --socket="$sock" -uroot ping >/dev/null 2>&1 && break
        sleep 1
    done
fi
mariadb --no-defaults --socket="$sock" -uroot <bd/seguridad.sql
echo "MariaDB en 127.0.0.1:3307, base seguridad creada"
