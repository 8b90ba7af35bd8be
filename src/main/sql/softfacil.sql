-- The shop's database (starter._databasename): schema and seed rows. Column names are spelled as the app reads them.

CREATE TABLE produtos (
  codigo INT AUTO_INCREMENT PRIMARY KEY,
  codCurto INT NOT NULL UNIQUE,
  descricao VARCHAR(120) NOT NULL DEFAULT '',
  codBarra VARCHAR(20) DEFAULT NULL,
  codBarraInterno VARCHAR(20) DEFAULT NULL,
  ultima_compra DATETIME DEFAULT NULL,
  datacad DATETIME DEFAULT NULL,
  Custo_Unitario DECIMAL(12,2) NOT NULL DEFAULT 0,
  PrecoVenda DECIMAL(12,2) NOT NULL DEFAULT 0,
  PrecoVenda2 DECIMAL(12,2) NOT NULL DEFAULT 0,
  PrecoVenda3 DECIMAL(12,2) NOT NULL DEFAULT 0,
  margLucro DECIMAL(12,2) NOT NULL DEFAULT 0,
  qtdEstoque INT NOT NULL DEFAULT 0,
  qtdMinima INT NOT NULL DEFAULT 0,
  fornecedor VARCHAR(100) DEFAULT NULL,
  grupo VARCHAR(60) DEFAULT NULL,
  Ativo TINYINT(1) NOT NULL DEFAULT 1,
  TipoItem VARCHAR(60) DEFAULT NULL,
  undMedida VARCHAR(10) DEFAULT NULL,
  referencia VARCHAR(30) DEFAULT NULL,
  indScala CHAR(1) DEFAULT NULL,
  aplicacao VARCHAR(255) DEFAULT NULL,
  id_Parametro_Relatorio INT DEFAULT NULL,
  Peso_No_CX INT DEFAULT NULL,
  Sit_Tributaria_CST VARCHAR(4) DEFAULT NULL,
  Cst_Cofins_Entrada VARCHAR(4) DEFAULT NULL,
  Cst_Pis_Entrada VARCHAR(4) DEFAULT NULL,
  Cst_Pis_Saida VARCHAR(4) DEFAULT NULL,
  Cst_Cofins_Saida VARCHAR(4) DEFAULT NULL,
  ncm VARCHAR(10) DEFAULT NULL,
  Sit_Tributaria_CSOSN VARCHAR(4) DEFAULT NULL,
  Cst_Ipi VARCHAR(4) DEFAULT NULL,
  CEST VARCHAR(10) DEFAULT NULL,
  indicador_icms VARCHAR(4) DEFAULT NULL,
  marca VARCHAR(60) DEFAULT NULL,
  Peso VARCHAR(20) DEFAULT NULL,
  Origem VARCHAR(2) DEFAULT NULL,
  CFOP_NFe VARCHAR(5) DEFAULT NULL,
  CFOP_Venda VARCHAR(5) DEFAULT NULL,
  Se_VendaRap INT NOT NULL DEFAULT 0,
  aliqNac DECIMAL(7,2) NOT NULL DEFAULT 0,
  aliqImp DECIMAL(7,2) NOT NULL DEFAULT 0,
  aliqestadual DECIMAL(7,2) NOT NULL DEFAULT 0,
  aliqmunicipal DECIMAL(7,2) NOT NULL DEFAULT 0,
  Local VARCHAR(60) DEFAULT NULL,
  Color INT DEFAULT NULL,
  id_empresa INT DEFAULT NULL,
  Se_Servico INT NOT NULL DEFAULT 0,
  Desc_NCM_IBPT TEXT DEFAULT NULL,
  Ex_TIPI VARCHAR(5) DEFAULT NULL,
  ExibirFotoPesq VARCHAR(1) DEFAULT NULL,
  Ativa_Muda_Preco VARCHAR(1) DEFAULT NULL,
  generico TINYINT(1) NOT NULL DEFAULT 0,
  caminho_imagem_produto VARCHAR(255) DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE cadcliente (
  codigo INT AUTO_INCREMENT PRIMARY KEY,
  nome VARCHAR(100) NOT NULL,
  tipo VARCHAR(30) DEFAULT NULL,
  cep VARCHAR(8) DEFAULT NULL,
  logradouro VARCHAR(120) DEFAULT NULL,
  numero VARCHAR(20) DEFAULT NULL,
  bairro VARCHAR(60) DEFAULT NULL,
  uf CHAR(2) DEFAULT NULL,
  cidade VARCHAR(60) DEFAULT NULL,
  cnpj VARCHAR(14) DEFAULT '',
  cpf VARCHAR(11) DEFAULT NULL,
  celular VARCHAR(20) DEFAULT NULL,
  data DATETIME DEFAULT NULL,
  cod_Pais VARCHAR(4) DEFAULT NULL,
  nome_Pais VARCHAR(30) DEFAULT NULL,
  id_Parametro_Relatorio INT DEFAULT NULL,
  inscEstadual VARCHAR(20) DEFAULT NULL,
  cod_municipio INT DEFAULT NULL,
  serial_equipamento VARCHAR(30) DEFAULT NULL,
  modelo_equipamento VARCHAR(30) DEFAULT NULL,
  SyncVersao VARCHAR(10) DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE cidades (
  cidade VARCHAR(60) NOT NULL,
  uf CHAR(2) NOT NULL,
  cod_municipio INT NOT NULL,
  PRIMARY KEY (uf, cidade)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE cadfornecedor (
  codigo INT AUTO_INCREMENT PRIMARY KEY,
  razaoSocial VARCHAR(100) NOT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE produto_op_grup (
  codigo INT AUTO_INCREMENT PRIMARY KEY,
  descricao VARCHAR(60) NOT NULL,
  Padrao VARCHAR(3) NOT NULL DEFAULT 'Não'
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE produtos_indicador_icms (
  Codigo INT NOT NULL PRIMARY KEY,
  Nome VARCHAR(100) NOT NULL,
  TipoItem VARCHAR(60) DEFAULT NULL,
  Cst_Cofins_Entrada VARCHAR(4) DEFAULT NULL,
  Cst_Pis_Entrada VARCHAR(4) DEFAULT NULL,
  ICMS DECIMAL(5,2) NOT NULL DEFAULT 0,
  Cst_CSOSN VARCHAR(4) DEFAULT NULL,
  Cst_Ipi VARCHAR(4) DEFAULT NULL,
  Cofins DECIMAL(5,2) NOT NULL DEFAULT 0,
  Cst_Pis_Saida VARCHAR(4) DEFAULT NULL,
  Cst_Cofins_Saida VARCHAR(4) DEFAULT NULL,
  Sit_Tributaria VARCHAR(4) DEFAULT NULL,
  Origem VARCHAR(2) DEFAULT NULL,
  CFOP_NFe VARCHAR(5) DEFAULT NULL,
  CFOP_Venda VARCHAR(5) DEFAULT NULL,
  IndTot VARCHAR(1) DEFAULT NULL,
  CFOP_Ent VARCHAR(5) DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE fonte_ibpt (
  NCM VARCHAR(10) NOT NULL,
  descricao TEXT NOT NULL,
  aliqNac DECIMAL(7,2) NOT NULL,
  aliqImp DECIMAL(7,2) NOT NULL,
  estadual DECIMAL(7,2) NOT NULL,
  municipal DECIMAL(7,2) NOT NULL,
  KEY (NCM)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE pdv_abrecaixa (
  PDV_ID_AbreCaixa INT AUTO_INCREMENT PRIMARY KEY,
  PDV_StatusCx TINYINT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE orc_pdv_vendas (
  ID INT AUTO_INCREMENT PRIMARY KEY,
  ValorTotal_Produtos DECIMAL(12,2) NOT NULL DEFAULT 0,
  CodigoCliente INT DEFAULT NULL,
  nomecliente VARCHAR(100) DEFAULT NULL,
  id_AbreCaixa INT DEFAULT NULL,
  Finalizada TINYINT DEFAULT NULL,
  pdv_terminal INT DEFAULT NULL,
  TemProduto TINYINT DEFAULT NULL,
  DataOrc DATETIME DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE orc_pdv_itens (
  ID INT AUTO_INCREMENT PRIMARY KEY,
  ID_Orc INT NOT NULL,
  Cod_Produto VARCHAR(20) DEFAULT NULL,
  descricao VARCHAR(120) DEFAULT NULL,
  preco DECIMAL(12,2) NOT NULL DEFAULT 0,
  quantidade INT NOT NULL DEFAULT 0,
  desconto DECIMAL(12,2) NOT NULL DEFAULT 0,
  total_item DECIMAL(12,2) NOT NULL DEFAULT 0,
  Atacado TINYINT DEFAULT NULL,
  pdv_terminal INT DEFAULT NULL,
  Tipo_se_produto TINYINT DEFAULT NULL,
  KEY (ID_Orc)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE pdv_vendas_nfce_fim (
  id INT AUTO_INCREMENT PRIMARY KEY,
  pdv_id_Cliente INT DEFAULT NULL,
  Pdv_DataEmissao DATETIME DEFAULT NULL,
  Pdv_TotalGeral_INI DECIMAL(12,2) NOT NULL DEFAULT 0,
  Pdv_Desconto DECIMAL(12,2) NOT NULL DEFAULT 0,
  Pdv_Acrescimo DECIMAL(12,2) NOT NULL DEFAULT 0,
  Pdv_TotalGeralPAgar DECIMAL(12,2) NOT NULL DEFAULT 0,
  Pdv_NumeroNFCe INT NOT NULL,
  pdv_id_Emitente INT DEFAULT NULL,
  pdv_Id_Vendedor INT DEFAULT NULL,
  pdv_id_AbreCaixa INT DEFAULT NULL,
  Pdv_modelo VARCHAR(2) DEFAULT NULL,
  Pdv_serie VARCHAR(3) DEFAULT NULL,
  Pdv_formaPagto VARCHAR(2) DEFAULT NULL,
  pdv_IndPag VARCHAR(1) DEFAULT NULL,
  pdv_terminal VARCHAR(5) DEFAULT NULL,
  Pdv_Ambiente VARCHAR(1) DEFAULT NULL,
  pdv_cUF VARCHAR(2) DEFAULT NULL,
  Pdv_ChaveNFCe VARCHAR(44) DEFAULT NULL,
  Pdv_CStat VARCHAR(10) DEFAULT NULL,
  Pdv_Hora_xml DATETIME DEFAULT NULL,
  pdv_id_Parametro_Relatorio INT DEFAULT NULL,
  pdv_Xjust VARCHAR(255) DEFAULT NULL,
  Pdv_motivo VARCHAR(255) DEFAULT NULL,
  Pdv_Documento VARCHAR(14) DEFAULT NULL,
  Pdv_protocolo VARCHAR(20) DEFAULT NULL,
  KEY (Pdv_NumeroNFCe),
  KEY (Pdv_DataEmissao)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE pdv_itens_nfce_fim (
  id INT AUTO_INCREMENT PRIMARY KEY,
  Pdv_N_Item INT DEFAULT NULL,
  Pdv_NumeroNFCe INT NOT NULL,
  Pdv_CodCurto VARCHAR(20) DEFAULT NULL,
  Pdv_Descricao VARCHAR(120) DEFAULT NULL,
  Pdv_Quantidade INT NOT NULL DEFAULT 0,
  Pdv_VlrUnitario DECIMAL(12,2) NOT NULL DEFAULT 0,
  Pdv_SubTotal DECIMAL(12,2) NOT NULL DEFAULT 0,
  Pdv_UndMedida VARCHAR(10) DEFAULT NULL,
  Pdv_Cfop VARCHAR(5) DEFAULT NULL,
  Pdv_Cst_CSOSN VARCHAR(4) DEFAULT NULL,
  Pdv_Cst_Ipi VARCHAR(4) DEFAULT NULL,
  Pdv_Cst_Pis_Saida VARCHAR(4) DEFAULT NULL,
  Pdv_Cst_Cofins_Saida VARCHAR(4) DEFAULT NULL,
  Pdv_Sit_Tributaria VARCHAR(4) DEFAULT NULL,
  Pdv_Origem VARCHAR(2) DEFAULT NULL,
  pdv_terminal VARCHAR(5) DEFAULT NULL,
  Pdv_DataEmissao DATETIME DEFAULT NULL,
  Pdv_Hora_xml DATETIME DEFAULT NULL,
  KEY (Pdv_NumeroNFCe)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE pdv_pag_fim (
  id INT AUTO_INCREMENT PRIMARY KEY,
  Pgto_Item INT DEFAULT NULL,
  Pdv_NumeroNFCe INT NOT NULL,
  Pgto_FormaNome VARCHAR(30) DEFAULT NULL,
  Pgto_vPag DECIMAL(12,2) NOT NULL DEFAULT 0,
  Pgto_tPag VARCHAR(2) DEFAULT NULL,
  Pgto_IndPag VARCHAR(1) DEFAULT NULL,
  pdv_terminal VARCHAR(5) DEFAULT NULL,
  pdv_id_AbreCaixa INT DEFAULT NULL,
  Pgto_cAut VARCHAR(20) DEFAULT NULL,
  KEY (Pdv_NumeroNFCe)
) DEFAULT CHARSET=utf8mb4;

-- Seed rows

INSERT INTO cadcliente (codigo, nome, tipo, cep, logradouro, numero, bairro, uf, cidade, cnpj, cpf, celular, data, cod_Pais, nome_Pais, id_Parametro_Relatorio, inscEstadual, cod_municipio, serial_equipamento, modelo_equipamento, SyncVersao) VALUES
  (1, 'CONSUMIDOR FINAL', '', '59010000', '', '0', '', 'RN', 'Natal', '', '', '', '2024-01-02 08:00:00', '55', 'BRASIL', 1, '000000000', 2408102, '***', '***', '0'),
  (2, 'MARIA DA SILVA', 'Avenida', '59010000', 'Rio Branco', '120', 'Cidade Alta', 'RN', 'Natal', '', '12345678909', '84988887777', '2024-01-02 08:00:00', '55', 'BRASIL', 1, '000000000', 2408102, '***', '***', '0');

INSERT INTO pdv_abrecaixa (PDV_ID_AbreCaixa, PDV_StatusCx) VALUES (1, 1);

INSERT INTO cadfornecedor (razaoSocial) VALUES ('DISTRIBUIDORA POTIGUAR LTDA'), ('PAPELARIA CENTRAL ATACADO LTDA');

INSERT INTO produto_op_grup (descricao, Padrao) VALUES ('GERAL', 'Sim'), ('BEBIDAS', 'Não'), ('MERCEARIA', 'Não'), ('PAPELARIA', 'Não');

INSERT INTO produtos_indicador_icms (Codigo, Nome, TipoItem, Cst_Cofins_Entrada, Cst_Pis_Entrada, ICMS, Cst_CSOSN, Cst_Ipi, Cofins, Cst_Pis_Saida, Cst_Cofins_Saida, Sit_Tributaria, Origem, CFOP_NFe, CFOP_Venda, IndTot, CFOP_Ent) VALUES
  (1, 'SIMPLES NACIONAL - TRIBUTADA SEM CREDITO', 'Produto', '01', '01', 18.00, '102', '50', 7.60, '01', '01', '00', '0', '5102', '5102', '1', '1102'),
  (2, 'SIMPLES NACIONAL - SUBSTITUICAO TRIBUTARIA', 'Produto', '01', '01', 0.00, '500', '50', 7.60, '01', '01', '60', '0', '5405', '5405', '1', '1403');

INSERT INTO cidades (cidade, uf, cod_municipio) VALUES
  ('São Paulo', 'SP', 3550308), ('Campinas', 'SP', 3509502), ('Santos', 'SP', 3548500), ('Sorocaba', 'SP', 3552205),
  ('Rio de Janeiro', 'RJ', 3304557), ('Niterói', 'RJ', 3303302), ('Petrópolis', 'RJ', 3303906), ('Volta Redonda', 'RJ', 3306305),
  ('Belo Horizonte', 'MG', 3106200), ('Uberlândia', 'MG', 3170206), ('Juiz de Fora', 'MG', 3136702), ('Contagem', 'MG', 3118601),
  ('Natal', 'RN', 2408102), ('Mossoró', 'RN', 2408003), ('Parnamirim', 'RN', 2403251), ('Caicó', 'RN', 2402006);

INSERT INTO fonte_ibpt (NCM, descricao, aliqNac, aliqImp, estadual, municipal) VALUES
  ('22021000', 'Águas, incluídas as minerais e as gaseificadas, adicionadas de açúcar ou aromatizadas', 13.45, 15.45, 18.00, 0.00),
  ('22011000', 'Águas minerais e águas gaseificadas', 13.45, 15.45, 18.00, 0.00),
  ('19053100', 'Bolachas e biscoitos adicionados de edulcorante', 13.45, 15.45, 18.00, 0.00),
  ('09012100', 'Café torrado, não descafeinado', 9.25, 11.25, 12.00, 0.00),
  ('10063021', 'Arroz semibranqueado ou branqueado, polido ou brunido, parboilizado', 7.95, 9.95, 7.00, 0.00),
  ('48202000', 'Cadernos', 15.28, 19.12, 18.00, 0.00),
  ('96081000', 'Canetas esferográficas', 16.45, 24.95, 18.00, 0.00),
  ('96091000', 'Lápis', 16.45, 24.95, 18.00, 0.00),
  ('40114000', 'Pneumáticos novos de borracha, dos tipos utilizados em motocicletas', 18.78, 24.14, 18.00, 0.00),
  ('40139000', 'Câmaras de ar de borracha, de outros tipos', 18.78, 24.14, 18.00, 0.00),
  ('27101932', 'Óleos lubrificantes sem aditivos', 14.96, 18.60, 18.00, 0.00);

INSERT INTO produtos (codCurto, descricao, codBarra, ultima_compra, datacad, Custo_Unitario, PrecoVenda, PrecoVenda2, PrecoVenda3, margLucro, qtdEstoque, qtdMinima, fornecedor, grupo, Ativo, TipoItem, undMedida, referencia, indScala, aplicacao, id_Parametro_Relatorio, Peso_No_CX, Sit_Tributaria_CST, Cst_Cofins_Entrada, Cst_Pis_Entrada, Cst_Pis_Saida, Cst_Cofins_Saida, ncm, Sit_Tributaria_CSOSN, Cst_Ipi, CEST, indicador_icms, marca, Peso, Origem, CFOP_NFe, CFOP_Venda, Se_VendaRap, aliqNac, aliqImp, aliqestadual, aliqmunicipal, Local, Color, id_empresa, Se_Servico, Desc_NCM_IBPT, Ex_TIPI, ExibirFotoPesq, Ativa_Muda_Preco, generico, caminho_imagem_produto) VALUES
  (1, 'REFRIGERANTE COLA 2L', '7891000000014', '2024-01-02 08:00:00', '2024-01-02 08:00:00', 6.00, 9.50, 9.00, 8.50, 58.33, 48, 6, 'DISTRIBUIDORA POTIGUAR LTDA', 'BEBIDAS', 1, 'Produto', 'UN', '1X1', 'S', '***', 1, 1, '00', '01', '01', '01', '01', '22021000', '102', '50', '', '1', '***', '2000', '0', '5102', '5102', 0, 13.45, 15.45, 18.00, 0.00, '***', -10065325, 1, 0, 'Águas, incluídas as minerais e as gaseificadas, adicionadas de açúcar ou aromatizadas', 'N', '1', '0', 0, 'SemImagem.png'),
  (2, 'AGUA MINERAL SEM GAS 500ML', '7891000000021', '2024-01-02 08:00:00', '2024-01-02 08:00:00', 1.20, 2.50, 2.30, 2.00, 108.33, 120, 24, 'DISTRIBUIDORA POTIGUAR LTDA', 'BEBIDAS', 1, 'Produto', 'UN', '1X1', 'S', '***', 1, 1, '00', '01', '01', '01', '01', '22011000', '102', '50', '', '1', '***', '500', '0', '5102', '5102', 0, 13.45, 15.45, 18.00, 0.00, '***', -10065325, 1, 0, 'Águas minerais e águas gaseificadas', 'N', '1', '0', 0, 'SemImagem.png'),
  (3, 'BISCOITO RECHEADO CHOCOLATE 140G', '7891000000038', '2024-01-02 08:00:00', '2024-01-02 08:00:00', 2.10, 3.99, 3.80, 3.50, 90.00, 60, 12, 'DISTRIBUIDORA POTIGUAR LTDA', 'MERCEARIA', 1, 'Produto', 'UN', '1X1', 'S', '***', 1, 1, '00', '01', '01', '01', '01', '19053100', '102', '50', '', '1', '***', '140', '0', '5102', '5102', 0, 13.45, 15.45, 18.00, 0.00, '***', -10065325, 1, 0, 'Bolachas e biscoitos adicionados de edulcorante', 'N', '1', '0', 0, 'SemImagem.png'),
  (4, 'CADERNO UNIVERSITARIO 10 MATERIAS', '7891000000045', '2024-01-02 08:00:00', '2024-01-02 08:00:00', 12.50, 24.90, 23.00, 21.00, 99.20, 30, 5, 'PAPELARIA CENTRAL ATACADO LTDA', 'PAPELARIA', 1, 'Produto', 'UN', '1X1', 'S', '***', 1, 1, '00', '01', '01', '01', '01', '48202000', '102', '50', '', '1', '***', 'N/A', '0', '5102', '5102', 0, 15.28, 19.12, 18.00, 0.00, '***', -10065325, 1, 0, 'Cadernos', 'N', '1', '0', 0, 'SemImagem.png'),
  (5, 'CANETA ESFEROGRAFICA AZUL', '7891000000052', '2024-01-02 08:00:00', '2024-01-02 08:00:00', 0.70, 1.80, 1.60, 1.40, 157.14, 200, 20, 'PAPELARIA CENTRAL ATACADO LTDA', 'PAPELARIA', 1, 'Produto', 'UN', '1X1', 'S', '***', 1, 1, '00', '01', '01', '01', '01', '96081000', '102', '50', '', '1', '***', 'N/A', '0', '5102', '5102', 0, 16.45, 24.95, 18.00, 0.00, '***', -10065325, 1, 0, 'Canetas esferográficas', 'N', '1', '0', 0, 'SemImagem.png');
