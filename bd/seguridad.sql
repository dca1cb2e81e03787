-- Base de datos del modulo de seguridad (MySQL; aqui la sirve MariaDB).
-- Las columnas van en el orden en que el codigo inserta y lee por posicion.
DROP DATABASE IF EXISTS seguridad;
CREATE DATABASE seguridad CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
USE seguridad;

CREATE TABLE seg_grupo (
    id_grupo        INT NOT NULL PRIMARY KEY,
    nombre          VARCHAR(100) NOT NULL
);

CREATE TABLE seg_usuario (
    id_usuario      INT NOT NULL PRIMARY KEY,
    id_grupo        INT NOT NULL,
    nombre_completo VARCHAR(150) NOT NULL,
    usuario         VARCHAR(50) NOT NULL,
    titulo          VARCHAR(20),
    correo_e        VARCHAR(100),
    password        VARCHAR(50) NOT NULL,
    activo          INT NOT NULL DEFAULT 0,
    ultmov          VARCHAR(20)
);

CREATE TABLE seg_objeto (
    id_objeto       INT NOT NULL PRIMARY KEY,
    id_padre        INT NOT NULL,
    descripcion     VARCHAR(100) NOT NULL,
    tipo            INT NOT NULL,
    generico        INT NOT NULL DEFAULT 0,
    url             VARCHAR(200),
    target          VARCHAR(50),
    orden           INT NOT NULL DEFAULT 0
);

CREATE TABLE seg_objeto_icono (
    id_objeto       INT NOT NULL,
    icono           VARCHAR(100)
);

CREATE TABLE seg_menu_rapido (
    id_usuario      INT NOT NULL,
    id_objeto       INT NOT NULL
);

CREATE TABLE seg_accion (
    id_accion       INT NOT NULL PRIMARY KEY,
    descripcion     VARCHAR(100) NOT NULL,
    nombre_boton    VARCHAR(50),
    tooltip         VARCHAR(100),
    imov            INT NOT NULL DEFAULT 0
);

CREATE TABLE seg_x_accion_lenguaje (
    id_accion           INT NOT NULL,
    id_lenguaje         INT NOT NULL,
    descripcion_accion  VARCHAR(100),
    tooltip             VARCHAR(100)
);

CREATE TABLE seg_objeto_accion (
    id_objeto       INT NOT NULL,
    id_accion       INT NOT NULL,
    orden           INT NOT NULL DEFAULT 0
);

CREATE TABLE seg_grupo_objeto_accion (
    id_grupo        INT NOT NULL,
    id_objeto       INT NOT NULL,
    id_accion       INT NOT NULL,
    permiso         INT NOT NULL DEFAULT 0
);

CREATE TABLE seg_grupo_objeto_valor (
    id_grupo        INT NOT NULL,
    id_objeto       INT NOT NULL,
    id_accion       INT NOT NULL,
    valor           INT NOT NULL DEFAULT 0
);

CREATE TABLE seg_generico (
    id_objeto           INT NOT NULL,
    nombre_tabla        VARCHAR(64) NOT NULL,
    campo_id            VARCHAR(64) NOT NULL,
    campo_descripcion   VARCHAR(64) NOT NULL
);

CREATE TABLE op_persona (
    id_persona          INT NOT NULL PRIMARY KEY,
    nombre              VARCHAR(100),
    apellido_paterno    VARCHAR(100)
);

CREATE TABLE x_persona_usuario (
    id_persona      INT NOT NULL,
    id_usuario      INT NOT NULL
);

-- Datos iniciales
INSERT INTO seg_grupo VALUES (1, 'Administradores');

INSERT INTO seg_accion VALUES
    (1, 'Acceso', 'acceso', 'Acceso', 0),
    (2, 'Alta',   'alta',   'Alta',   1),
    (3, 'Baja',   'baja',   'Baja',   1),
    (4, 'Cambio', 'cambio', 'Cambio', 1);

INSERT INTO seg_x_accion_lenguaje VALUES
    (1, 1, 'Acceso', 'Acceso a la opcion'),
    (2, 1, 'Alta',   'Agrega un registro'),
    (3, 1, 'Baja',   'Elimina el registro'),
    (4, 1, 'Cambio', 'Modifica el registro');

INSERT INTO seg_objeto VALUES
    (1, 0, 'Menú principal', 1, 0, '', '', 1),
    (2, 1, 'Seguridad',      1, 0, '', '', 1),
    (3, 2, 'Usuarios',       2, 0, 'seg_usuario.jsp', 'contenido1', 1),
    (4, 2, 'Grupos',         2, 1, 'catalogo_general.jsp?id_objeto=4', 'contenido1', 2),
    (5, 2, 'Objetos',        2, 0, 'seg_objeto.jsp', 'contenido1', 3);

INSERT INTO seg_objeto_icono VALUES (2, 'fa fa-lock');

INSERT INTO seg_generico VALUES (4, 'seg_grupo', 'id_grupo', 'nombre');

INSERT INTO seg_objeto_accion VALUES
    (1, 1, 1), (2, 1, 1),
    (3, 1, 1), (3, 2, 2), (3, 3, 3), (3, 4, 4),
    (4, 1, 1), (4, 2, 2), (4, 3, 3), (4, 4, 4),
    (5, 1, 1), (5, 2, 2), (5, 3, 3), (5, 4, 4);

INSERT INTO seg_grupo_objeto_accion SELECT 1, id_objeto, id_accion, 1 FROM seg_objeto_accion;
INSERT INTO seg_grupo_objeto_valor  SELECT 1, id_objeto, id_accion, 1 FROM seg_objeto_accion;

INSERT INTO seg_usuario VALUES
    (1, 1, 'Administrador', 'admin', 'Ing.', 'admin@localhost', 'admin', 0, '');

-- Procedimientos. db agrega un espacio a cada parametro: se recortan con TRIM.
DELIMITER //

-- Catalogo generico. valor = tabla|campo_id|id|descripcion, como lo arma catalogo_general;
-- las columnas id y descripcion de la tabla se leen de seg_generico.
CREATE PROCEDURE sp_Gral_Generico(IN valor VARCHAR(1000))
BEGIN
    DECLARE v, id, descripcion VARCHAR(1000);
    DECLARE n INT;
    DECLARE tabla, c_id, c_desc VARCHAR(64);
    DECLARE sel, por_id, por_inicio VARCHAR(2000);
    SET v = TRIM(valor);
    SET n = LENGTH(v) - LENGTH(REPLACE(v, '|', '')) + 1;
    SET id = SUBSTRING_INDEX(SUBSTRING_INDEX(v, '|', 3), '|', -1);
    SET descripcion = SUBSTRING_INDEX(SUBSTRING_INDEX(v, '|', 4), '|', -1);
    SELECT nombre_tabla, campo_id, campo_descripcion INTO tabla, c_id, c_desc
    FROM   seg_generico WHERE nombre_tabla = SUBSTRING_INDEX(v, '|', 1) LIMIT 1;
    SET sel = CONCAT('SELECT ', c_id, ', ', c_desc, ' FROM ', tabla);
    SET por_id = CONCAT(' WHERE ', c_id, ' = ', QUOTE(id));
    SET por_inicio = CONCAT(' WHERE ', c_desc, ' LIKE ', QUOTE(CONCAT(descripcion, '%')), ' ORDER BY ', c_desc);
    IF n = 2 THEN                                   -- combo
        SET @sql = CONCAT(sel, ' ORDER BY ', c_desc);
    ELSEIF n = 3 THEN                               -- baja
        SET @sql = CONCAT('DELETE FROM ', tabla, por_id);
        PREPARE s FROM @sql;
        EXECUTE s;
        SET @total = ROW_COUNT();
        DEALLOCATE PREPARE s;
        SET @sql = 'SELECT @total AS total';
    ELSEIF n = 4 AND id = '0' THEN                  -- lee_catalogo, lee_catalogo_grid
        SET @sql = CONCAT(sel, por_inicio);
    ELSEIF n = 4 AND descripcion = '' THEN          -- lee_registro
        SET @sql = CONCAT(sel, por_id);
    ELSEIF n = 4 THEN                               -- alta, cambio
        SET @sql = CONCAT('INSERT INTO ', tabla, ' (', c_id, ', ', c_desc, ') VALUES (',
                          QUOTE(id), ', ', QUOTE(descripcion), ') ON DUPLICATE KEY UPDATE ',
                          c_desc, ' = ', QUOTE(descripcion));
        PREPARE s FROM @sql;
        EXECUTE s;
        DEALLOCATE PREPARE s;
        SET @sql = CONCAT(sel, por_id);
    ELSEIF id <> '' THEN                            -- Busca_Catalogo
        SET @sql = CONCAT(sel, ' WHERE ', c_desc, ' = ', QUOTE(descripcion));
    ELSE                                            -- lee_catalogo_aw
        SET @sql = CONCAT('SELECT * FROM ', tabla, por_inicio);
    END IF;
    PREPARE s FROM @sql;
    EXECUTE s;
    DEALLOCATE PREPARE s;
END //

-- Usuarios. opcion 1: grupo, usuario, correo y password del usuario cuyo id es valor.
CREATE PROCEDURE sp_seg_Usuario(IN opcion VARCHAR(10), IN valor VARCHAR(100))
BEGIN
    SELECT id_grupo, usuario, correo_e, password
    FROM   seg_usuario
    WHERE  TRIM(opcion) = '1' AND id_usuario = TRIM(valor);
END //

-- Objetos de un tipo (todos cuando el tipo llega vacio), por orden.
CREATE PROCEDURE sp_seg_leeObjeto(IN _tipo VARCHAR(10))
BEGIN
    SELECT *
    FROM   seg_objeto
    WHERE  TRIM(_tipo) = '' OR tipo = TRIM(_tipo)
    ORDER BY orden, id_objeto;
END //

DELIMITER ;
