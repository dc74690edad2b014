CREATE TABLE IF NOT EXISTS customers (
    id INT AUTO_INCREMENT PRIMARY KEY,
    phone_no VARCHAR(20) NOT NULL UNIQUE,
    balance DOUBLE NOT NULL DEFAULT 0,
    customer_status INT NOT NULL DEFAULT 1,
    is_send_sms INT NOT NULL DEFAULT 1,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updated_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS rvm_sessions (
    session_id VARCHAR(64) PRIMARY KEY,
    phone_no VARCHAR(20) NOT NULL,
    rvmID VARCHAR(64) NOT NULL,
    timestamp DATETIME,
    session_credit INT NOT NULL DEFAULT 0,
    totalCount INT NOT NULL DEFAULT 0,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS input_transactions (
    id INT AUTO_INCREMENT PRIMARY KEY,
    session_id VARCHAR(64) NOT NULL,
    input_item_id VARCHAR(64) NOT NULL,
    no_of_item INT NOT NULL DEFAULT 0,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS bottles (
    bottle_code VARCHAR(64) PRIMARY KEY,
    bottle_name VARCHAR(255),
    brand_name VARCHAR(255),
    manufacturer_name VARCHAR(255),
    points INT NOT NULL DEFAULT 1,
    volume DOUBLE,
    price DOUBLE,
    plastic_type VARCHAR(64),
    bottle_type VARCHAR(64),
    sku VARCHAR(64),
    weight DOUBLE,
    image TEXT
);

CREATE TABLE IF NOT EXISTS merchants (
    merchant_id INT AUTO_INCREMENT PRIMARY KEY,
    location VARCHAR(255),
    username VARCHAR(64) UNIQUE,
    password VARCHAR(255),
    resp_token VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS merchant_rvm_maps (
    id INT AUTO_INCREMENT PRIMARY KEY,
    merchant_id INT,
    rvmID VARCHAR(64) NOT NULL,
    location VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS redeem_transactions (
    id INT AUTO_INCREMENT PRIMARY KEY,
    redeem_amount DOUBLE NOT NULL,
    redeem_mobile_no VARCHAR(20) NOT NULL,
    merchant_id INT,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS manual_transactions (
    id INT AUTO_INCREMENT PRIMARY KEY,
    transaction_id VARCHAR(64) NOT NULL,
    phone_no VARCHAR(20) NOT NULL,
    amount INT NOT NULL,
    reason VARCHAR(255),
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);
