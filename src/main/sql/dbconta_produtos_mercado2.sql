-- Online product catalogue "MECARDO2" (database dbconta_produtos_mercado2): schema and sample rows.

CREATE TABLE Produtos (
  CODIGO INT AUTO_INCREMENT PRIMARY KEY,
  EAN VARCHAR(14) NOT NULL,
  Descricao_Normal VARCHAR(120) NOT NULL,
  Descricao_Upper VARCHAR(120) DEFAULT NULL,
  Descricao_Acento VARCHAR(120) DEFAULT NULL,
  Peso VARCHAR(20) DEFAULT NULL,
  NCM VARCHAR(10) DEFAULT NULL,
  CEST VARCHAR(10) DEFAULT NULL,
  MARCA VARCHAR(60) DEFAULT NULL,
  CATEGORIA VARCHAR(60) DEFAULT NULL,
  UNIDADE VARCHAR(10) DEFAULT NULL,
  KEY (EAN)
) DEFAULT CHARSET=utf8mb4;

INSERT INTO Produtos (EAN, Descricao_Normal, Descricao_Upper, Descricao_Acento, Peso, NCM, CEST, MARCA, CATEGORIA, UNIDADE) VALUES
  ('7893000002012', 'Biscoito Recheado Morango 140g', 'BISCOITO RECHEADO MORANGO 140G', 'Biscoito Recheado Morango 140g', '140', '19053100', '1705600', 'DOCE LAR', 'BISCOITOS', 'UN'),
  ('7893000002029', 'Biscoito Cream Cracker 400g', 'BISCOITO CREAM CRACKER 400G', 'Biscoito Cream Cracker 400g', '400', '19053100', '1705600', 'DOCE LAR', 'BISCOITOS', 'UN'),
  ('7893000002036', 'Refrigerante Guaraná 2L', 'REFRIGERANTE GUARANA 2L', 'Refrigerante Guaraná 2L', '2000', '22021000', '0301000', 'NORDESTE', 'BEBIDAS', 'UN'),
  ('7893000002043', 'Água Mineral com Gás 500ml', 'AGUA MINERAL COM GAS 500ML', 'Água Mineral com Gás 500ml', '500', '22011000', '0300500', 'FONTE AZUL', 'BEBIDAS', 'UN');
